/*
 * Sets up the practice tests: before each test Pdu is initialised, the app style is set and a test
 * account logs in, its user data kept in user. open runs the openUnit command from a bare
 * activity, then builds the practice activity from the intent that command started and keeps it in
 * host. parent, page, text and click all read through host, so open must come first. settle moves
 * the main looper 500 ms on in simulated time, so posted and delayed work runs before the next
 * check.
 */
package cn.net.valnoza.study.units.exer_doexercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.TestAccount;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.valnoza.study.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens a point's practice as home's practise command does, for a new logged-in account. */
public abstract class ExerTestBase {
    protected JSONObject user;
    protected ExerDoexerciseActivity host;

    @Before
    public void logIn() {
        // Pdu has to be initialised before the login and before any command runs.
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        // The returned user object is shared with subclasses, which change fields in it.
        user = TestAccount.login();
    }

    protected ExerDoexerciseActivity open(String point) {
        Activity home = Robolectric.setupActivity(Activity.class);
        JSONObject constructParam = new JSONObject();
        constructParam.put("point", point);
        constructParam.put("sg_key", "sg-geo");
        constructParam.put("sp_key", "sp-geo");
        constructParam.put("subject_key", "sj-geo");
        JSONObject options = new JSONObject();
        options.put("constructParam", constructParam);
        // The command starts an activity instead of returning one, so the practice is read back
        // from the home activity's started intents.
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("exer_doexercise", options, null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        host = Robolectric.buildActivity(ExerDoexerciseActivity.class, intent).setup().get();
        settle();
        return host;
    }

    /** The identity purchase page that the page opened last, built: the identity's title on it. */
    protected static String identityOpened(Activity from) {
        // Consumes the last started activity, so it must be called right after the click that
        // opened the purchase page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(UserIdentityShoppingGuideActivity.class, intent).setup().get();
        settle();
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    protected static void settle() {
        // Only tasks due within the next 500 ms of simulated time run; anything posted further
        // ahead stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The exercise page now shown. */
    protected View parent() {
        // Uses host.curPagePos rather than the pager's own current item to pick the page.
        return ((FragmentStatePagerAdapter) host.vpContent.getAdapter()).getItem(host.curPagePos).getView();
    }

    /** The view of the question now shown. */
    protected View page() {
        ViewPager pager = parent().findViewById(R.id.vp_child_content);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A child is shown when its left edge matches the pager's scroll offset.
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no question shown");
    }

    protected String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        page().findViewById(id).performClick();
        settle();
    }
}
