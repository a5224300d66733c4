/*
 * Robolectric tests that drive the home screen by its visible text and check what each tap starts,
 * shows or leaves unchanged. Each test sets up the account in `setUp` or edits `user` before
 * `start()`, then walks the screen with `shown`, `tap`, `row` and `toggle`. These helpers search
 * whichever window is in front, the latest showing dialog or else `page`, so a purchase offer is
 * searched as soon as it opens. Every action ends with `settle()`, which lets posted work and
 * short animations run before the next assertion. `opened` accepts either a started page carrying
 * the expected unit key or the toast naming that key.
 */
package cn.net.valnoza.study.units.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.LoggedIn;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.container.MainPage;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.home.blocks.Course;
import cn.net.valnoza.study.units.home.page.HomeFragment;
import cn.net.valnoza.study.units.home.widght.MZBannerView;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Account JSON that tests edit before `start()` to shape what home shows, and read afterwards
     * to check that nothing was granted.
     */
    private JSONObject user;
    /**
     * Activity searched when no dialog is showing; `start()` sets it, and the transaction test
     * points it at the order page.
     */
    private Activity page;

    @Before
    public void setUp() {
        // `Course.index` is static and outlives a test, so it is reset here to make every test
        // begin with the first pair of courses.
        Course.index = 0;
        user = LoggedIn.account("13800000004");
    }

    /**
     * Starts the logged-in main page for the account from `setUp`; a test may call this twice, and
     * the second page replaces `page`.
     */
    private ActivityController<? extends Activity> start() {
        ActivityController<? extends Activity> controller = LoggedIn.start();
        page = controller.get();
        settle();
        return controller;
    }

    /**
     * Runs the main looper 50 ms ahead so that posted callbacks and short delays finish before the
     * test looks at the views.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * A dismissed dialog stays the latest one, so `isShowing()` is what sends the search back to
     * the activity once an offer closes.
     */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : page.getWindow().getDecorView();
    }

    /**
     * Depth-first search in child order that returns the first match; `isShown()` skips views that
     * are hidden themselves or under a hidden parent.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails the test with the missing text in its message, so later steps never get a null view.
     */
    private View shown(String text) {
        View view = find(root(), text);
        assertNotNull("no visible text " + text, view);
        return view;
    }

    /** Taps the text as a finger would: the nearest clickable view or list item around it. */
    private void tap(String text) {
        // Walks up from the text; a row of an `AdapterView` takes an item click at its own
        // position, and anything else takes the first clickable ancestor.
        for (View v = shown(text); v != null; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                break;
            }
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        settle();
    }

    /** The chapter tree's row that shows the title. */
    private View row(String title) {
        View v = shown(title);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Clicks the row's `iv_dot` and not the title, because a tap on the title opens the point
     * instead of expanding it.
     */
    private void toggle(String title) {
        row(title).findViewById(R.id.iv_dot).performClick();
        settle();
    }

    /**
     * The tree is located through the first chapter's row, so this needs "第一章 总论" on screen.
     */
    private int chapterRows() {
        return ((RecyclerView) row("第一章 总论").getParent()).getAdapter().getItemCount();
    }

    /** The command opened the unit: its page started, or the stand-in said it is not there yet. */
    private Intent opened(String unitKey) {
        // The toast case returns null, so callers that read the intent must expect a started page.
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            assertEquals("该功能暂未开放：" + unitKey, ShadowToast.getTextOfLatestToast());
            return null;
        }
        // The unit key is read from the `BaseUnit` parcelled under "unit", which is how every
        // started page here receives its unit.
        assertEquals(unitKey, ((BaseUnit) next.getParcelableExtra("unit")).unitKey);
        return next;
    }

    private float stars(String title) {
        return ((RatingBar) row(title).findViewById(R.id.ratingBar)).getRating();
    }

    private String done(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_done)).getText().toString();
    }

    @Test
    public void mainPageHostsHomeAndRebuildsItWhenShownAgain() {
        ActivityController<? extends Activity> controller = start();
        assertTrue(page instanceof MainPage);
        FragmentManager fragments = ((MainPage) page).getSupportFragmentManager();
        HomeFragment home = (HomeFragment) fragments.findFragmentByTag("home");
        assertTrue(home.isVisible());
        assertEquals("会计基础", ((TextView) page.findViewById(R.id.tv_course_name)).getText().toString());

        // Changing the subject and then hiding and showing the fragment must redraw the course
        // name, "会计基础" becoming "财经法规".
        Pdu.dp.set("p.user.setting.subject", "s-001-02");
        fragments.beginTransaction().hide(home).commitNow();
        fragments.beginTransaction().show(home).commitNow();
        settle();
        assertEquals("财经法规", ((TextView) page.findViewById(R.id.tv_course_name)).getText().toString());

        // user_news, the container's other unit, has no page of its own yet.
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_news\"}");
        // The command restarts `MainPage` itself; delivering that intent through `newIntent` must
        // toast and keep the same, still visible, home fragment.
        Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), news.getComponent().getClassName());
        controller.newIntent(news);
        assertEquals("该功能暂未开放：user_news", ShadowToast.getTextOfLatestToast());
        assertSame(home, fragments.findFragmentByTag("home"));
        assertTrue(home.isVisible());
    }

    @Test
    public void theSwitchButtonRunsTheServersCommand() {
        start();
        // The switch button runs a command that the test expects to open "user_subject".
        page.findViewById(R.id.tv_replace).performClick();
        opened("user_subject");
    }

    @Test
    public void bannersOfTheSubjectGroupTurnAndOpenTheirUnit() {
        start();
        MZBannerView banner = page.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Nine banner pages are expected for this subject group, starting at page 0.
        assertEquals(9, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        // Six seconds of looper time must turn the banner by exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pages.getCurrentItem());
        pages.getChildAt(1).performClick();
        opened("user_message");
    }

    @Test
    public void coursesShowTwoAtATimeAndStepByTwo() {
        start();
        // The first pair shows its prices and learner count: "免费" and "1280人已学" for the first
        // course and "￥49" for the second.
        shown("会计基础精讲");
        shown("免费");
        shown("1280人已学");
        shown("会计基础真题串讲");
        shown("￥49");

        // One "换一换" moves to the third course, so the first pair leaves the screen; a second tap
        // brings the first pair back.
        tap("换一换");
        shown("会计基础冲刺直播");
        shown("￥99");
        assertNull(find(root(), "会计基础精讲"));
        tap("会计基础冲刺直播");
        opened("user_course");

        tap("换一换");
        shown("会计基础精讲");

        tap("换一换");
        // After the fourth "换一换", a subject change plus `reload("")` must show the new subject's
        // courses in place of the previous list.
        Pdu.dp.set("p.user.setting.subject", "s-004-01");
        ((HomeFragment) ((MainPage) page).getSupportFragmentManager().findFragmentByTag("home")).reload("");
        settle();
        shown("中国地理精讲");
    }

    @Test
    public void chapterTreeExpandsAndCollapsesWithTheContinueButton() {
        start();
        // Each expand adds two rows: 2 chapters, then 4 with chapter one's two sections, then 6
        // with the first section's two points.
        assertEquals(2, chapterRows());
        toggle("第一章 总论");
        assertEquals(4, chapterRows());
        toggle("第一节 会计概念与目标");
        assertEquals(6, chapterRows());
        assertEquals(View.GONE, row("会计的目标").findViewById(R.id.tv_continue).getVisibility());

        // "继续练习" sits on one row only; the test expects it on "会计的概念" and not on "会计的目标".
        tap("继续练习");
        opened("exer_doexercise");
        assertEquals("会计的概念", ((TextView) row("继续练习").findViewById(R.id.title)).getText().toString());

        // Collapsing the chapter gives 2 rows again, and expanding it once more gives 6, so the
        // open section is remembered.
        toggle("第一章 总论");
        assertEquals(2, chapterRows());
        toggle("第一章 总论");
        assertEquals(6, chapterRows());
    }

    @Test
    public void progressAddsUpFromThePointsAndGivesStars() {
        // Done counts add up the tree: section one is 2+4=6, section two is 10, and chapter one is
        // 4 of its own plus 6+10, making 20.
        user.put("process", JSON.parseObject("{\"exercise\":{\"chapter\":{\"point\":{\"c-01\":{\"done\":4},"
                + "\"c-01-01-01\":{\"done\":2},\"c-01-01-02\":{\"done\":4},\"c-01-02-01\":{\"done\":10}}}}}"));
        start();
        toggle("第一章 总论");
        toggle("第一节 会计概念与目标");

        assertEquals("20/40", done("第一章 总论"));
        // The star values equal five times the done share: 20/40 gives 2.5 and 6/20 gives 1.5.
        assertEquals(2.5f, stars("第一章 总论"), 0.01f);
        assertEquals("6/20", done("第一节 会计概念与目标"));
        assertEquals(1.5f, stars("第一节 会计概念与目标"), 0.01f);
        assertEquals("10/20", done("第二节 会计基本假设"));
        assertEquals(2.0f, stars("会计的目标"), 0.01f);
        assertEquals("0/30", done("第二章 会计要素"));
        assertEquals(0f, stars("第二章 会计要素"), 0.01f);
    }

    @Test
    public void aPaidPointIsOfferedAndTheOrderStaysUnpaid() {
        start();
        // Chapter one opens the exercise with no dialog, while chapter two has to bring up the
        // purchase offer.
        tap("第一章 总论");
        opened("exer_doexercise");
        assertNull(ShadowDialog.getLatestDialog());

        tap("第二章 会计要素");
        shown("第二章 会计要素购买");
        shown("19.9");
        shown("180天");
        shown("39.9");
        tap("立即购买");
        Intent buy = opened("user_transaction");
        // The order parameters name the product and case of chapter two, and the exercise unit
        // above must not receive them.
        assertEquals(JSON.parseObject("{\"mode\":\"product\",\"action\":\"transaction\",\"product\":\"pd-c-02\",\"case\":\"cs-c-02\"}"),
                JSON.parseObject(((BaseUnit) buy.getParcelableExtra("unit")).constructParam));

        // The transaction page is built from the captured intent, and from here on it becomes
        // `page` for `shown` and `tap`.
        page = Robolectric.buildActivity(UserTransactionActivity.class, buy).setup().get();
        settle();
        shown("第二章 会计要素");
        shown("￥19.9");
        tap("微信支付");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        shown("未支付");
        // An unfinished payment must grant nothing: `virtual_goods` stays empty and no owned point
        // is published in `Pdu.dp`.
        assertTrue(user.getJSONObject("virtual_goods").isEmpty());
        assertNull(Pdu.dp.get("p.user.virtual_goods.point"));
    }

    @Test
    public void aPaidSubjectIsOfferedUntilATestOwnsIt() {
        user.getJSONObject("setting").put("subject", "s-001-02");
        start();
        tap("第一章 会计法律制度");
        shown("财经法规购买");
        shown("￥98");
        shown("365天");
        shown("￥198");
        // The offer is dismissed and kept so that the later `assertSame` can show that no second
        // dialog opened.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.dismiss();

        // Owning the subject alone makes the same chapter open straight into the exercise.
        Pdu.dp.set("p.user.virtual_goods.subject", JSON.parseArray("[\"s-001-02\"]"));
        tap("第一章 会计法律制度");
        opened("exer_doexercise");
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOwnedChapterOpensWithItsSections() {
        start();
        // Owning chapter "c-02" lets both the chapter and its first section open without an offer.
        Pdu.dp.set("p.user.virtual_goods.point", JSON.parseArray("[\"c-02\"]"));
        tap("第二章 会计要素");
        opened("exer_doexercise");
        toggle("第二章 会计要素");
        tap("第一节 资产");
        opened("exer_doexercise");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLineShowsOnlyAfterABlockThatShowed() {
        user.getJSONObject("setting").put("subject", "s-001-02");
        start();
        RecyclerView blocks = page.findViewById(R.id.recyclerView);
        // Under subject s-001-02 the list has five blocks, and the test expects children 2 and 3
        // to be GONE while child 1 is VISIBLE.
        assertEquals(5, blocks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, blocks.getChildAt(1).getVisibility());
        assertEquals(View.GONE, blocks.getChildAt(2).getVisibility());
        assertEquals(View.GONE, blocks.getChildAt(3).getVisibility());
    }

    @Test
    public void aSubjectGroupsOwnBlockListComesBeforeTheGeneralOne() {
        start();
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Group sg-002 has its own list of three blocks and one banner page, which takes the place
        // of the general list of five.
        user.getJSONObject("setting").put("subjectgroup", "sg-002");
        user.getJSONObject("setting").put("subject", "s-002-01");
        start();
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        MZBannerView banner = page.findViewById(R.id.banner);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        shown("第一章 概述");
    }
}
