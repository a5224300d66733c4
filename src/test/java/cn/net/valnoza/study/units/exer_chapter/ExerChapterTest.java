/*
 * Drives the chapter-practice list under Robolectric: each test builds a fresh logged-in account,
 * starts home, follows its first banner to the chapter list, and then inspects rows, popups and
 * dialogs. Progress and settings are seeded on the account JSON before open(), or written to
 * Pdu.dp and followed by page.reload(""). Page starts are read back through next(), which checks
 * the unit key each intent carries. settle() must follow any action whose result arrives
 * asynchronously, or rows and texts are still stale when read.
 */
package cn.net.valnoza.study.units.exer_chapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.LoggedIn;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_subject.page.UserSubjectActivity;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.exer_chapter.page.ExerChapterActivity;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.valnoza.study.units.home.widght.MZBannerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {
    /**
     * Static, so it keeps growing across the tests of one run; setUp uses it to give every test
     * its own account.
     */
    private static int count;
    private JSONObject user;
    private ExerChapterActivity page;
    private Activity home;

    @Before
    public void setUp() {
        // For count 1 the name is "13560000001"; %07d pads the counter to seven digits, so names
        // stay eleven characters until count passes 9999999.
        user = LoggedIn.account(String.format("1356%07d", ++count));
    }

    /** Lets the list's background work finish and its result reach the page. */
    private static void settle() {
        // Twenty rounds of idling the main looper with 5 ms sleeps between them, about 100 ms in
        // all, let work posted from other threads land and its callbacks run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked failure so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app and opens the chapter list from home's first banner. */
    private void open() {
        // Home must be running before the banner click, because the click starts the chapter page
        // from home.
        home = LoggedIn.start().get();
        MZBannerView banner = home.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // Robolectric records starts without launching them, so the intent home asked for is
        // replayed into an activity built through its full lifecycle.
        page = Robolectric.buildActivity(ExerChapterActivity.class, next("exer_chapter")).setup().get();
        settle();
    }

    private static Intent next(String unitKey) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // the idle before it lets posted starts be recorded first.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // The unit travels as the parcelable extra "unit", and its unitKey names the page
        // requested.
        assertEquals(unitKey, ((BaseUnit) next.getParcelableExtra("unit")).unitKey);
        return next;
    }

    private static String point(Intent exercise) {
        // constructParam is a JSON string; for practice it carries the point id, such as "c-01"
        // when a chapter's button is used.
        return JSON.parseObject(((BaseUnit) exercise.getParcelableExtra("unit")).constructParam).getString("point");
    }

    private ExpandableListView list() {
        return page.findViewById(R.id.expand_list_view);
    }

    private View row(String title) {
        ExpandableListView list = list();
        // A ListView only creates children for rows that fit its layout, so the list is measured
        // and laid out at 720 by 4000 pixels to materialize the rows before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Only rows that currently exist are searched; a section row exists only after its chapter
        // has been expanded, otherwise null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.title))) {
                return row;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tapRow(String title) {
        View row = row(title);
        // performItemClick needs the row's flat position; tapping a chapter row expands it, and
        // tapping a section row opens the options popup, as the tests below rely on.
        list().performItemClick(row, list().getPositionForView(row), 0);
        settle();
    }

    private static View find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so texts in hidden parts are
        // skipped; matching is on the exact full text.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a text of the options popup or of the dialog on top. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no visible text " + text, v);
        // Texts usually sit inside a clickable container, so the walk climbs to the nearest
        // clickable ancestor and clicks that.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static View popup() {
        // Only the most recently shown popup is checked, and it must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void theListShowsTheSubjectsChaptersWithProgressAddedUp() {
        // Progress is keyed by point id: "c-01" is the chapter itself and the two longer keys sit
        // under its two sections.
        user.put("process", JSON.parseObject("{\"exercise\":{\"chapter\":{\"point\":{"
                + "\"c-01\":{\"done\":4,\"consolidate\":1,\"wrong\":2},\"c-01-01-01\":{\"done\":2,\"wrong\":1},"
                + "\"c-01-02-01\":{\"done\":10,\"consolidate\":1,\"wrong\":3}}}}}"));
        open();
        assertEquals("章节练习", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals("当前科目", text(page.getWindow().getDecorView(), R.id.chapter_label));
        assertEquals("会计基础", text(page.getWindow().getDecorView(), R.id.chapter_sublabel));
        assertEquals(2, list().getExpandableListAdapter().getGroupCount());

        View chapter = row("第一章 总论");
        // Chapter totals add its own record and its sections': done 4+2+10 = 16 of 40,
        // consolidated 1+1 = 2 of wrong 2+1+3 = 6.
        assertEquals("已练：16/40", text(chapter, R.id.tv_done));
        assertEquals("巩固：2/6", text(chapter, R.id.tv_consolidate));
        // The second chapter has no record, so it shows zero done.
        assertEquals("已练：0/30", text(row("第二章 会计要素"), R.id.tv_done));

        tapRow("第一章 总论");
        // A section counts only the record beneath it: the first has done 2 of 20, the second
        // consolidated 1 of its 3 wrong and done 10 of 20, and 20+20 gives the chapter's 40.
        assertEquals("已练：2/20", text(row("第一节 会计概念与目标"), R.id.tv_done));
        assertEquals("巩固：1/3", text(row("第二节 会计基本假设"), R.id.tv_consolidate));
        assertEquals("已练：10/20", text(row("第二节 会计基本假设"), R.id.tv_done));
    }

    @Test
    public void onlyChaptersOfTheUsersAreaGroupsShow() {
        open();
        JSONArray chapters = Pdu.dp.getJsonArray("p.point.s-001-01");
        // The second entry of the subject's point list gets an area group and is saved back, so
        // the reload reads the change.
        chapters.getJSONObject(1).put("area", "ag-north");
        Pdu.dp.set("p.point.s-001-01", chapters);
        Pdu.dp.set("p.user.setting.area", "beijing");
        page.reload("");
        settle();
        // With area "beijing" one group remains; with "tianjin" both show again.
        assertEquals(1, list().getExpandableListAdapter().getGroupCount());
        assertNotNull(row("第二章 会计要素"));

        Pdu.dp.set("p.user.setting.area", "tianjin");
        page.reload("");
        settle();
        assertEquals(2, list().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aPointIsPractisedFromItsButtonOrThePopup() {
        open();
        // The exercise button on a chapter row practises the chapter id directly, without the
        // popup.
        row("第一章 总论").findViewById(R.id.fl_exercise).performClick();
        assertEquals("c-01", point(next("exer_doexercise")));

        tapRow("第一章 总论");
        tapRow("第二节 会计基本假设");
        assertEquals("第二节 会计基本假设", text(popup(), R.id.tv_pop_title));
        tap(popup(), "开始练习");
        // The section's popup carries its own id, c-01-02, and closes once practice starts.
        assertEquals("c-01-02", point(next("exer_doexercise")));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The geography subject's section gathers its point, which holds every question type. */
    @Test
    public void theGeographySectionPractisesItsPointsQuestions() {
        open();
        // Subject group and subject are switched in the data store, and the reload rebuilds the
        // list for the geography subject.
        Pdu.dp.set("p.user.setting.subjectgroup", "sg-004");
        Pdu.dp.set("p.user.setting.subject", "s-004-01");
        page.reload("");
        settle();
        tapRow("第一章 疆域与行政区划");
        tapRow("第一节 行政区划");
        tap(popup(), "开始练习");
        ExerDoexerciseActivity practice = Robolectric.buildActivity(ExerDoexerciseActivity.class, next("exer_doexercise")).setup().get();
        settle();

        assertEquals("第一节 行政区划", ((TextView) practice.findViewById(R.id.tv_title)).getText().toString());
        List<String> types = new ArrayList<>();
        // Each question group is sampled by its first question's type: single, multiple, judge and
        // subjective, then single again.
        for (ExerGroupBean group : practice.questionsData) {
            types.add(group.questionList.get(0).t);
        }
        assertEquals(Arrays.asList("single", "multiple", "judge", "subjective", "single"), types);
        // The sixth uiData entry mentions the second material, 材料二.
        assertTrue(practice.uiData.get(5).contains("材料二"));
    }

    @Test
    public void aPaidChapterIsOfferedAndNotPractised() {
        open();
        row("第二章 会计要素").findViewById(R.id.fl_exercise).performClick();
        // A paid chapter answers its button with a purchase dialog instead of practice, so no
        // start is recorded.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(offer.getWindow().getDecorView(), "立即购买");
        Intent buy = next("user_transaction");
        // The purchase carries the chapter's product and case ids as the transaction parameters.
        assertEquals(JSON.parseObject("{\"mode\":\"product\",\"action\":\"transaction\",\"product\":\"pd-c-02\",\"case\":\"cs-c-02\"}"),
                JSON.parseObject(((BaseUnit) buy.getParcelableExtra("unit")).constructParam));

        tapRow("第二章 会计要素");
        tapRow("第一节 资产");
        // Tapping a section of the same paid chapter raises a new dialog, and the options popup is
        // never shown.
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void resetClearsOnlyThatPointsRecord() {
        // Records on the first section, the point beneath it, the second section's point and
        // chapter two show which ones the reset removes.
        user.put("process", JSON.parseObject("{\"exercise\":{\"chapter\":{\"point\":{"
                + "\"c-01-01\":{\"done\":1},\"c-01-01-01\":{\"done\":2},\"c-01-02-01\":{\"done\":10},\"c-02\":{\"done\":5}}}}}"));
        open();
        tapRow("第一章 总论");
        tapRow("第一节 会计概念与目标");
        // Resetting asks for confirmation before anything is removed.
        tap(popup(), "重置练习记录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "确定清除该知识点的练习记录吗？"));
        tap(confirm.getWindow().getDecorView(), "确定");

        assertEquals("练习记录已清除", ShadowToast.getTextOfLatestToast());
        // Resetting section c-01-01 removed its own record and c-01-01-01 beneath it, and kept the
        // second section's and chapter two's.
        assertEquals(JSON.parseObject("{\"c-01-02-01\":{\"done\":10},\"c-02\":{\"done\":5}}"),
                user.getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter").getJSONObject("point"));
        assertEquals("已练：0/20", text(row("第一节 会计概念与目标"), R.id.tv_done));
        assertEquals("已练：10/20", text(row("第二节 会计基本假设"), R.id.tv_done));
        // The chapter total drops from 1+2+10 = 13 to the remaining 10.
        assertEquals("已练：10/40", text(row("第一章 总论"), R.id.tv_done));
    }

    @Test
    public void theSubjectBarAndBackRunTheirCommands() {
        open();
        // The header bar opens the subject picker; idling lets the posted start be recorded.
        page.findViewById(R.id.ll_header_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserSubjectActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidSubjectsChapterIsRefusedAndAFreeOneIsPractised() {
        // The subject is set on the account before open(), so the list starts on the paid subject
        // s-001-02.
        user.getJSONObject("setting").put("subject", "s-001-02");
        open();
        tapRow("第一章 会计法律制度");
        tap(popup(), "开始练习");
        ExerDoexerciseActivity refused = Robolectric.buildActivity(ExerDoexerciseActivity.class, next("exer_doexercise")).setup().get();
        settle();
        // Practice on a paid subject opens but refuses: a toast, and the pager gets no adapter, so
        // no questions show.
        assertEquals("请先购买后再练习", ShadowToast.getTextOfLatestToast());
        assertNull(refused.vpContent.getAdapter());

        user.getJSONObject("setting").put("subject", "s-001-01");
        // open() runs again from home because the account's subject changed.
        open();
        row("第一章 总论").findViewById(R.id.fl_exercise).performClick();
        ExerDoexerciseActivity practice = Robolectric.buildActivity(ExerDoexerciseActivity.class, next("exer_doexercise")).setup().get();
        settle();
        assertNotNull(practice.vpContent.getAdapter());
    }

    @Test
    public void homeShowsTheSubjectChosenInTheList() {
        open();
        page.findViewById(R.id.ll_header_container).performClick();
        UserSubjectActivity subjects = Robolectric.buildActivity(UserSubjectActivity.class, next("user_subject")).setup().get();
        settle();
        // Picking a subject changes the setting that home reads once the list is closed.
        tap(subjects.getWindow().getDecorView(), "财经法规");
        page.onBackPressed();
        settle();
        // Home shows the picked subject's name and its first chapter.
        assertEquals("财经法规", text(home.getWindow().getDecorView(), R.id.tv_course_name));
        assertNotNull(find(home.getWindow().getDecorView(), "第一章 会计法律制度"));
    }
}
