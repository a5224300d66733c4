/*
 * Robolectric tests of course pages reached from the home course block, showing which page, label
 * or toast each course and lesson gets from what the account owns or qualifies for. `setUp` resets
 * the course pager and logs in a fresh account; `open` starts home, optionally pages to the second
 * pair of courses, remembers home, taps the course and follows the started page. Every started
 * page becomes `page`, which `shown` and `tap` search. Tests change ownership through `user`
 * before opening or through `Pdu.dp` afterwards, and `refreshList` or another tap makes the page
 * read it again.
 */
package cn.net.valnoza.study.units.user_course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.LoggedIn;
import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.home.blocks.Course;
import cn.net.valnoza.study.units.user_course.page.CoursePackgeActivity;
import cn.net.valnoza.study.units.user_course.page.PackageCourseForScFragment;
import cn.net.valnoza.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.valnoza.study.units.user_course.page.UserCourseLiveListForScFragment;
import cn.net.valnoza.study.units.user_course.page.UserCourseLiveListFragment;
import cn.net.valnoza.study.units.user_course.page.UserCourseShoppingGuideActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Incremented before use, so the first account is "1351200" with "0001" appended.
     */
    private static int accounts;
    private JSONObject user;
    private Activity page;
    /**
     * Kept by `open` so that tests can tap home again or check that it is not finishing.
     */
    private Activity home;

    @Before
    public void setUp() {
        // `Course.index` is static; resetting it makes the first two courses the ones visible
        // after every login.
        Course.index = 0;
        user = LoggedIn.account("1351200" + String.format("%04d", ++accounts));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Only shown views match, so text on a hidden page or fragment cannot be tapped by mistake.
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

    private View shown(String text) {
        View view = find(page.getWindow().getDecorView(), text);
        assertNotNull("no visible text " + text, view);
        return view;
    }

    /** Taps the text as a finger would: the nearest clickable view or list item around it. */
    private void tap(String text) {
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

    /**
     * Returns the oldest unread start, or null when the last action started nothing.
     */
    private static Intent started() {
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static JSONObject constructParam(Intent intent) {
        return JSON.parseObject(((BaseUnit) intent.getParcelableExtra("unit")).constructParam);
    }

    /** Opens the page that was started last, as the app does. */
    private Activity follow() throws Exception {
        Intent next = started();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        settle();
        return page;
    }

    /** From home, the course block's course with the name (the third and fourth after 换一换). */
    private Activity open(String name, boolean second) throws Exception {
        page = LoggedIn.start().get();
        settle();
        if (second) {
            tap("换一换");
        }
        home = page;
        tap(name);
        return follow();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCourseOpensByWhatTheUserOwns() throws Exception {
        assertTrue(open("会计基础精讲", false) instanceof UserCourseDetailActivity);
        // An owned course opens its detail page, and the cache entry must be visible there.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_cache).getVisibility());

        assertTrue(open("会计基础真题串讲", false) instanceof UserCourseShoppingGuideActivity);
        shown("￥49");
        tap("立即购买");
        // The purchase intent carries product "c-002" and its case, and the order page built from
        // it shows the same name and price.
        Intent buy = started();
        assertEquals(JSON.parseObject("{\"mode\":\"product\",\"action\":\"transaction\",\"product\":\"c-002\",\"case\":\"cs-c-002\"}"),
                constructParam(buy));
        page = Robolectric.buildActivity(Class.forName(buy.getComponent().getClassName()).asSubclass(Activity.class), buy).setup().get();
        settle();
        shown("会计基础真题串讲");
        shown("￥49");
        assertTrue(user.getJSONObject("virtual_goods").isEmpty());

        assertTrue(open("会计基础全程班", true) instanceof UserCourseShoppingGuideActivity);
        // Ownership is granted after the guide has already opened; tapping the same course again
        // from `home` must now open the package page instead.
        Pdu.dp.set("p.user.virtual_goods.course", JSON.parseArray("[\"c-pkg-01\"]"));
        page = home;
        tap("会计基础全程班");
        assertTrue(follow() instanceof CoursePackgeActivity);
    }

    @Test
    public void backFromAPackagesCourseShowsThePackageThenHome() throws Exception {
        Activity pack = open("会计基础全程班", true);
        tap("会计基础精讲");
        Activity course = follow();
        // Back from a course closes only that course; the package stays, and back from the package
        // leaves home running.
        course.onBackPressed();
        assertTrue(course.isFinishing());
        assertFalse(pack.isFinishing());
        pack.onBackPressed();
        assertTrue(pack.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void anIdentityCourseSellsItsIdentity() throws Exception {
        open("会计基础全程班", true);
        tap("会计基础会员专享课");
        follow();
        shown("￥30");
        tap("立即购买");
        follow();
        // The identity course sells an identity: the order shows "普通会员" at the course's ￥30.
        shown("普通会员");
        shown("￥30");
        tap("微信支付");
        assertEquals("支付未完成", toast());
        shown("未支付");
    }

    @Test
    public void anOwnedPackageListsItsCoursesInOrder() throws Exception {
        user.getJSONObject("virtual_goods").put("course", JSON.parseArray("[\"c-pkg-01\"]"));
        open("会计基础全程班", true);
        // Rows are read by child index, which matches list order only while all three rows are
        // laid out on screen.
        RecyclerView list = page.findViewById(R.id.erv_course);
        String[] names = {"会计基础真题串讲", "会计基础精讲", "会计基础会员专享课"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        tap("会计基础精讲");
        Intent course = started();
        // A course in an owned package opens its own detail page with its number "c-001".
        assertEquals("c-001", constructParam(course).getString("no"));
        assertEquals(UserCourseDetailActivity.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void lessonsAnswerByTheirState() throws Exception {
        open("会计基础精讲", false);
        // Live lessons answer with a toast that depends on their state, and the test expects
        // neither of these taps to start a page.
        tap("第4讲 复式记账");
        assertEquals("直播未开始", toast());
        tap("第2讲 会计要素");
        assertEquals("直播已结束", toast());
        tap("第3讲 会计科目");
        assertEquals("进入直播间 bjy-1003", toast());

        tap("第1讲 会计的概念");
        Intent vod = started();
        assertEquals("user_course_vod", ((BaseUnit) vod.getParcelableExtra("unit")).unitKey);
        assertEquals(JSON.parseObject("{\"id\":\"v-1001\",\"open\":\"\"}"), constructParam(vod));

        // Once a file named after the video id exists under `Config.VIDEO_URL`, the next open asks
        // for "local" playback; `createNewFile` must return true, so the file may not already be
        // there.
        File saved = new File(Config.VIDEO_URL, "v-1001.mp4");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        tap("第1讲 会计的概念");
        assertEquals("local", constructParam(started()).getString("open"));

        // A pull asks again and the list shows the lessons once.
        UserCourseLiveListFragment lessons = (UserCourseLiveListFragment)
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        lessons.onRefresh();
        settle();
        // The `RecyclerView` is three parents above the title's text view, and after the pull it
        // must still count four lessons.
        RecyclerView rows = (RecyclerView) ((View) shown("第1讲 会计的概念").getParent().getParent().getParent());
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void aCourseNotOwnedPlaysOnlyItsFreeReplays() throws Exception {
        open("会计基础真题串讲", false);
        assertTrue(((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content)
                instanceof UserCourseLiveListForScFragment);
        // Without the course, a replay is refused when it needs purchase or allows no trial, and
        // only the first one plays with "try".
        tap("真题串讲（三）");
        assertEquals("请购买课程后观看", toast());
        tap("真题串讲（二）");
        assertEquals("该回放不能试看", toast());
        assertEquals(null, started());
        tap("真题串讲（一）");
        assertEquals(JSON.parseObject("{\"id\":\"v-2001\",\"open\":\"\",\"try\":\"try\"}"), constructParam(started()));
    }

    @Test
    public void aRefusedLessonListEndsTheRefresh() throws Exception {
        page = LoggedIn.start().get();
        settle();
        // Publishing "c-009" in `Pdu.dp` lets the command open a course the block never listed;
        // its lesson request is refused, and the spinner must stop anyway.
        Pdu.dp.set("p.course.c-009", JSON.parseObject("{\"no\":\"c-009\",\"name\":\"答疑课\",\"usability\":\"product\"}"));
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"c-009\"}}}");
        follow();
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) page.findViewById(R.id.erv_live)).getChildAt(0)).isRefreshing());
    }

    @Test
    public void aPackagesCoursesAreLabelledByWhatTheUserMayUse() throws Exception {
        open("会计基础全程班", true);
        // Labels go from price or free to "开始学习" as the account gains ownership ("c-001"), a
        // course qualification ("c-002") or the identity "60001" that the third course asks for.
        assertEquals("[￥49, 免费, 普通会员可用]", labels(page.getWindow().getDecorView(), new ArrayList<String>()).toString());

        PackageCourseForScFragment courses = (PackageCourseForScFragment)
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        Pdu.dp.set("p.user.virtual_goods.course", JSON.parseArray("[\"c-001\",\"c-004\"]"));
        Pdu.dp.set("p.user.qualification.course", JSON.parseArray("[\"c-002\"]"));
        courses.refreshList();
        settle();
        assertEquals("[开始学习, 开始学习, 普通会员可用]", labels(page.getWindow().getDecorView(), new ArrayList<String>()).toString());

        Pdu.dp.set("p.user.qualification.identity", JSON.parseArray("[\"60001\"]"));
        courses.refreshList();
        settle();
        assertEquals("[开始学习, 开始学习, 开始学习]", labels(page.getWindow().getDecorView(), new ArrayList<String>()).toString());
    }

    /** The status labels of the course rows, top to bottom. */
    private static List<String> labels(View view, List<String> into) {
        if (view.getId() == R.id.tv_status) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            labels(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void anIdentityCourseQualifiesThroughItsIdentity() throws Exception {
        // An empty qualification object replaces the account's own before login, so only
        // qualifications set later count.
        user.put("qualification", new JSONObject());
        open("会计基础全程班", true);
        PackageCourseForScFragment courses = (PackageCourseForScFragment)
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        JSONObject catalog = Pdu.dp.getJsonObject("p.course");
        // Without the identity "c-004" fails and with it it passes; "c-001" passes and "c-002"
        // fails, which is the table this check must keep.
        assertFalse(courses.checkQualification(catalog, "course", "c-004"));
        Pdu.dp.set("p.user.qualification.identity", JSON.parseArray("[\"60001\"]"));
        assertTrue(courses.checkQualification(catalog, "course", "c-004"));
        assertTrue(courses.checkQualification(catalog, "course", "c-001"));
        assertFalse(courses.checkQualification(catalog, "course", "c-002"));

    }
}
