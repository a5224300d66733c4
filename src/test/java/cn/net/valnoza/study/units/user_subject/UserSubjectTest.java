/*
 * Drives the subject chooser that home's switch button opens, with account data from LoggedIn.
 * Each test first gets a new account JSON and may change it before open() starts the app and
 * reaches the page. rows() digs down to the RecyclerView behind a list id and lays it out, so that
 * its rows exist as child views. row() and tap() find a row by its shown title and click it.
 * Results are checked in text colours, row counts, the values kept in Pdu.dp, the account's
 * "setting" object and the course name on home.
 */
package cn.net.valnoza.study.units.user_subject;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.LoggedIn;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_subject.page.UserSubjectActivity;

import com.alibaba.fastjson.JSONObject;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSubjectTest {
    /**
     * Static, so each test gets a different account: "13550001000", then "13550001001", and so on.
     */
    private static int accounts;
    private JSONObject user;
    private Activity home;
    private UserSubjectActivity page;

    @Before
    public void setUp() {
        // Changes to this object before open() reach the page, as the progress test shows. Saves
        // made by the page show up in it afterwards.
        user = LoggedIn.account("1355000" + (1000 + accounts++));
    }

    /** Starts the app to home and opens the subject page with home's switch button. */
    private void open() {
        home = LoggedIn.start().get();
        home.findViewById(R.id.tv_replace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application so the intent is found whichever context started the page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(UserSubjectActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> rows(int list) {
        View view = page.findViewById(list);
        // At each level this takes the first child if it is a ViewGroup, else the second. It stops
        // at the first RecyclerView; if it reaches a plain view first, the cast throws.
        while (!(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            view = group.getChildAt(group.getChildAt(0) instanceof ViewGroup ? 0 : 1);
        }
        // A RecyclerView adds row views only during layout, and only for rows that fit. The 2000px
        // height lets every row in these lists be counted.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
            rows.add(((RecyclerView) view).getChildAt(i));
        }
        return rows;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private View row(int list, String title) {
        for (View row : rows(list)) {
            // Group rows show their name in tv_name, while the other lists use title. If no title
            // matches, the AssertionError below is thrown.
            if (title.equals(text(row, list == R.id.erv_group ? R.id.tv_name : R.id.title).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void tap(int list, String title) {
        row(list, title).performClick();
        // Applies the updates the click posted, so the next rows() call sees the new list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String courseName() {
        return ((TextView) home.findViewById(R.id.tv_course_name)).getText().toString();
    }

    @Test
    public void showsTheGroupsAndTheChosenGroupsSubjectsWithProgress() {
        // Two points with 4 and 10 done show up as "已做 14/70 题" on the first subject: 4 + 10 = 14.
        user.put("process", JSONObject.parseObject("{\"exercise\":{\"chapter\":{\"point\":{\"c-01\":{\"done\":4},\"c-01-01-01\":{\"done\":10}}}}}"));
        open();
        assertEquals("选择科目", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertEquals(4, rows(R.id.erv_group).size());
        // The saved group and subject are drawn in themeA1 and the others in gray1.
        assertEquals(Style.themeA1, text(row(R.id.erv_group, "会计从业资格"), R.id.tv_name).getCurrentTextColor());
        assertEquals("未选择", text(row(R.id.rv_extend, "考试地区"), R.id.subtitle).getText().toString());

        List<View> subjects = rows(R.id.rv_subject);
        assertEquals(2, subjects.size());
        assertEquals("已做 14/70 题", text(subjects.get(0), R.id.subtitle).getText().toString());
        assertEquals(Style.themeA1, text(subjects.get(0), R.id.title).getCurrentTextColor());
        assertEquals(Style.gray1, text(subjects.get(1), R.id.title).getCurrentTextColor());

        // Tapping another group only browses it: the old group turns gray, its one subject is not
        // marked as chosen, and it has no extra options.
        tap(R.id.erv_group, "初级会计职称");
        assertEquals(Style.gray1, text(row(R.id.erv_group, "会计从业资格"), R.id.tv_name).getCurrentTextColor());
        assertEquals(1, rows(R.id.rv_subject).size());
        assertEquals(Style.gray1, text(row(R.id.rv_subject, "初级会计实务"), R.id.title).getCurrentTextColor());
        assertEquals(0, rows(R.id.rv_extend).size());
    }

    @Test
    public void choosingASubjectSavesItWithTheOptionClosesAndHomeShowsIt() {
        open();
        tap(R.id.rv_extend, "考试地区");
        tap(R.id.rv_extend, "上海");
        // Choosing an option moves the checkmark to it and writes its name as the subtitle of the
        // option's header row.
        assertEquals(View.VISIBLE, row(R.id.rv_extend, "上海").findViewById(R.id.iv_checkmark).getVisibility());
        assertEquals(View.GONE, row(R.id.rv_extend, "北京").findViewById(R.id.iv_checkmark).getVisibility());
        assertEquals("上海", text(row(R.id.rv_extend, "考试地区"), R.id.subtitle).getText().toString());

        // Tapping a subject saves it together with the option chosen on the page ("sh") and closes
        // the page, and home shows the subject's name.
        tap(R.id.rv_subject, "财经法规");
        assertTrue(page.isFinishing());
        assertEquals("s-001-02", Pdu.dp.get("p.user.setting.subject"));
        assertEquals("sh", Pdu.dp.get("p.user.setting.area"));
        assertEquals("sh", user.getJSONObject("setting").getString("area"));
        assertEquals("财经法规", courseName());
    }

    @Test
    public void backLeavesTheSetting() {
        open();
        // Back after browsing another group saves nothing: the group, the subject and home's
        // course name all stay as they were.
        tap(R.id.erv_group, "初级会计职称");
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("sg-001", Pdu.dp.get("p.user.setting.subjectgroup"));
        assertEquals("s-001-01", user.getJSONObject("setting").getString("subject"));
        assertEquals("会计基础", courseName());
    }

    @Test
    public void aSubjectOfAnotherGroupIsNotSavedUnderThisGroup() {
        open();
        // Calls save directly with a subject that is not in the given group. It shows a toast,
        // keeps the page open and leaves the setting as it was.
        page.save("sg-002", "s-001-01");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该科目不属于所选科目组", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("sg-001", user.getJSONObject("setting").getString("subjectgroup"));
    }

    @Test
    public void levelsExpandAndCollapseAndTheChosenChildsBranchStartsOpen() {
        open();
        // The header row toggles its children: 4 rows when open (header plus three), 1 when
        // closed.
        tap(R.id.rv_extend, "考试地区");
        assertEquals(4, rows(R.id.rv_extend).size());
        tap(R.id.rv_extend, "考试地区");
        assertEquals(1, rows(R.id.rv_extend).size());

        tap(R.id.erv_group, "中级会计职称");
        assertEquals(2, rows(R.id.rv_subject).size());
        // A branch row hides its progress ring; it expands to show its children, and tapping it
        // again folds it without choosing anything.
        assertEquals(View.INVISIBLE, row(R.id.rv_subject, "专业阶段").findViewById(R.id.donut_process).getVisibility());
        tap(R.id.rv_subject, "专业阶段");
        assertEquals(4, rows(R.id.rv_subject).size());
        assertEquals(View.INVISIBLE, row(R.id.rv_subject, "财务管理").findViewById(R.id.underline).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.rv_subject, "中级会计实务").findViewById(R.id.underline).getVisibility());
        tap(R.id.rv_subject, "专业阶段");
        assertEquals(2, rows(R.id.rv_subject).size());
        assertFalse(page.isFinishing());

        tap(R.id.rv_subject, "专业阶段");
        tap(R.id.rv_subject, "财务管理");
        assertEquals("财务管理", courseName());
        // Reopening after choosing a child shows its branch already open (4 rows), with the chosen
        // child in the theme colour.
        open();
        assertEquals(4, rows(R.id.rv_subject).size());
        assertEquals(Style.themeA1, text(row(R.id.rv_subject, "财务管理"), R.id.title).getCurrentTextColor());
    }
}
