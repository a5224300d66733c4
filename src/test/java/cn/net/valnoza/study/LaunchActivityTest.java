/*
 * Checks the app's first pages under Robolectric. LaunchActivity shows a privacy dialog until
 * hasHint is stored in the hongshi preferences. Accepting stores the flag, finishes the launch
 * page and starts StartupActivity. Exiting stores nothing and starts nothing, and a stored flag
 * skips the dialog. The last test builds StartupActivity twice from one intent to check that the
 * first-start page comes only once.
 */
package cn.net.valnoza.study;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.net.valnoza.study.units.startup.page.StartupActivity;
import cn.net.valnoza.study.units.startup_first.page.StartupFirstActivity;
import cn.net.valnoza.study.units.user_login.page.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Reads with false as the default, so an untouched install counts as not yet accepted.
     */
    private static boolean hasHint() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .getBoolean("hasHint", false);
    }

    private static Intent nextStarted() {
        // Idling first lets work the page posted start its activity before the started intent is
        // read; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartAcceptingThePrivacyDialogStartsUp() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请阅读并同意用户隐私协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.submit)).getText().toString());

        dialog.findViewById(R.id.submit).performClick();

        assertTrue(hasHint());
        assertTrue(activity.isFinishing());
        assertEquals(StartupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exitClosesWithoutAccepting() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());

        dialog.findViewById(R.id.cancel).performClick();

        // Exit leaves the flag unset, so the dialog would show again on the next start, and the
        // page closes with nothing after it.
        assertFalse(hasHint());
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void laterStartSkipsTheDialog() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();

        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);

        // With the flag stored, no dialog is created at all, so getLatestDialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        assertEquals(StartupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startupGoesThroughTheFirstStartPageOnceThenToLogin() {
        // The dialog is accepted here only to obtain the intent that StartupActivity is built
        // from, twice below.
        Robolectric.setupActivity(LaunchActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent startup = nextStarted();

        // On this first start-up the page goes on to StartupFirstActivity and finishes itself;
        // StartupFirstActivity then starts login.
        StartupActivity page = Robolectric.buildActivity(StartupActivity.class, startup).setup().get();
        Intent first = nextStarted();
        assertEquals(StartupFirstActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(page.isFinishing());

        Robolectric.buildActivity(StartupFirstActivity.class, first).setup();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The device has started before now, so start-up goes straight on.
        Robolectric.buildActivity(StartupActivity.class, startup).setup();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
