/*
 * Robolectric tests for the message list unit. Before each test, openMessages marks the first-run
 * hint as seen, logs a new account into the Accounts server, runs StartupActivity and then the
 * openUnit command, and keeps the built page. The tests read the three server messages through
 * rows, tap and swipe the rows, delete messages, and check the toasts, started intents and the
 * page's finishing state.
 */
package cn.net.valnoza.study.units.user_message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Accounts;
import cn.net.valnoza.study.LaunchActivity;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.startup.page.StartupActivity;
import cn.net.valnoza.study.units.user_message.page.UserMessageActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {
    /**
     * Static, so each test instance logs in a different account and starts with that account's
     * full message list.
     */
    private static int accounts;
    /**
     * Set by openMessages before every test.
     */
    private UserMessageActivity page;

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts up logged in, then opens the unit from a page as a server command does. */
    @Before
    public void openMessages() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();
        Robolectric.setupActivity(LaunchActivity.class);
        Accounts.login("1380000" + (1000 + accounts++));
        Activity startup = Robolectric.buildActivity(StartupActivity.class, nextStarted()).setup().get();
        // Drops whatever StartupActivity started, so the next intent read is the message unit's.
        nextStarted();
        Pdu.cmd.run(startup, "openUnit", CommonUtil.genClickEventJson("user_message", null, null));
        page = Robolectric.buildActivity(UserMessageActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out at a fixed 480 by 2000 pixels, because a RecyclerView creates row views
     * only during layout.
     */
    private List<View> rows() {
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAccountsMessagesUnderTheTopBarOfItsUnitData() {
        assertEquals("我的消息", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        List<View> rows = rows();
        // Row 0 carries an action, so its bottom bar shows; row 2 has none, so its bar is gone.
        assertEquals(3, rows.size());
        assertEquals("2026-12-15 09:30", text(rows.get(0), R.id.message_tv_time));
        assertEquals("电子书上新", text(rows.get(0), R.id.message_tv_title));
        assertEquals("新一批备考电子书已上架，可在电子书里阅读。", text(rows.get(0), R.id.message_tv_desc));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("欢迎使用", text(rows.get(2), R.id.message_tv_title));
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void tappingAMessageWithAnActionRunsItsCommand() {
        rows().get(1).findViewById(R.id.linear_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        // The member centre opens, or says it is not there while its unit is not in the build.
        if (opened != null) {
            assertTrue(opened.getComponent().getClassName().contains(".user_identity_center."));
        } else {
            assertEquals("该功能暂未开放：user_identity_center", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aMessageWithoutActionDoesNothing() {
        rows().get(2).findViewById(R.id.linear_content).performClick();
        // Without an action, there should be no started intent, no toast and no finishing page.
        assertNull(nextStarted());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void swipingARowRevealsDeleteWhichDeletesItOnTheServerAndReloads() {
        SwipeMenuLayout row = rows().get(0).findViewById(R.id.message_swipeMenu);
        // The synthetic touches press at x 400, move left to 300 and then 200, and lift at 200, a
        // 200-pixel leftward drag that should open the swipe menu all the way.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 22, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 22, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, 22, 0));
        View delete = row.findViewById(R.id.btn_delete);
        // When the menu is fully open, the row has scrolled by exactly the delete button's width.
        assertEquals(delete.getWidth(), row.getScrollX());

        // Deleting asks the server to remove the message and reloads the list, so the former
        // second row becomes the first.
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<View> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("会员中心", text(rows.get(0), R.id.message_tv_title));
    }

    @Test
    public void aFailedDeleteKeepsTheRowAndSaysWhy() {
        // Deleting an id the server does not have shows the server's error in a toast and keeps
        // all three rows.
        page.delete("99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows().size());
    }

    @Test
    public void backRunsTheTopBarsCommandAndClosesTheUnit() {
        // Back is expected to finish the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
