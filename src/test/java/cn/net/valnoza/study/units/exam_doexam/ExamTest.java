/*
 * Robolectric tests that sit paper ep-001 through the exam unit: the cover, paging and answering,
 * grading, favourites, the answer card, hand-in, the per-point score page, resuming a left paper
 * and the timer running out. Each test logs in a fresh account and most begin with start(), which
 * opens the cover and builds the exam activity into host; later helpers read host. next() builds
 * the activity the previous one started and settle() runs posted work. answer() reads the graded
 * answer the exam activity would submit for a question id, giving the r, s and a values the tests
 * check.
 */
package cn.net.valnoza.study.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Accounts;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exam_doexam.model.ExamDataUtil;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamAnswerCardActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamScoreActivity;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Static, so logins across test methods get rising numbers under the 13510 prefix, apart from
     * ExamParseTest's 13511 accounts.
     */
    private static int count;
    private ExamCoverActivity cover;
    private ExamDoexamActivity host;

    @Before
    public void logIn() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        // With count at 3 this logs in 13510000003.
        Accounts.login(String.format("13510%06d", ++count));
        // Empties l.exam so settings such as showTime and any kept paper from an earlier test are
        // gone.
        Pdu.dp.set("l.exam", new JSONObject());
    }

    /** Opens the paper as home's banner does. */
    private void openCover() {
        Activity home = Robolectric.setupActivity(Activity.class);
        JSONObject options = JSONObject.parseObject("{\"constructParam\":{\"no\":\"ep-001\"}}");
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("exam_doexam", options, null));
        cover = Robolectric.buildActivity(ExamCoverActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
    }

    private void start() {
        openCover();
        cover.findViewById(R.id.tv_right_bottom).performClick();
        host = next(cover, ExamDoexamActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // The intent is taken off the shadow's queue; if nothing was started it is null and the
        // test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Advances the main looper clock by 100 ms and runs what falls due, so clicks, page
        // changes and timer ticks up to then take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ExamDoParentFragmentExer page() {
        // Reads the parent fragment for the outer page now current; the inner pager inside it
        // holds the questions.
        return (ExamDoParentFragmentExer) ((FragmentStatePagerAdapter) host.vpContent.getAdapter()).getItem(host.curPagePos);
    }

    /** The question view now shown. */
    private View question() {
        ViewPager pager = page().vpChildContent;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The inner pager keeps neighbouring questions as children; the one with left edge
            // equal to the scroll offset is on screen.
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no question shown");
    }

    private void tap(int option) {
        question().findViewById(option).performClick();
        settle();
    }

    private void goTo(int page) {
        host.vpContent.setCurrentItem(page, false);
        settle();
    }

    private JSONObject answer(String qid) {
        // getSubmitData gives the question's submit record as JSON text; answer is null once the
        // pick has been cleared.
        return JSONObject.parseObject(host.getSubmitData(qid)).getJSONObject("answer");
    }

    private ExamAnswerCardActivity handIn() {
        // Same chain as a real hand-in: open the card, ask to submit, confirm, then return the
        // card's result to the exam activity, which starts the result card.
        host.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        return next(host, ExamAnswerCardActivity.class);
    }

    private static RecyclerView rows(Activity card) {
        ViewGroup list = card.findViewById(R.id.erv_group);
        // Descends through the first ViewGroup child at each level until it reaches the
        // RecyclerView inside erv_group.
        while (!(list instanceof RecyclerView)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof ViewGroup) {
                    list = (ViewGroup) list.getChildAt(i);
                    break;
                }
            }
        }
        return (RecyclerView) list;
    }

    @Test
    public void coverShowsThePaperAndItsOption() {
        openCover();
        assertEquals("中国地理模拟考试（一）", text(cover, R.id.tv_topbar_title));
        assertEquals("考试时长：30分钟", text(cover, R.id.tv_exam_time));
        // The table has three children.
        assertEquals(3, ((ViewGroup) cover.findViewById(R.id.table)).getChildCount());
        assertEquals("还没有交过卷", text(cover, R.id.tv_last_time));
        // Only the shape of the participant count is checked, since the number itself may vary.
        assertTrue(text(cover, R.id.tv_canyu_num).matches("已有\\d+人参加"));
        assertEquals("开始考试", text(cover, R.id.tv_right_bottom));
        assertEquals(View.GONE, cover.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.tv_left_bottom).getVisibility());

        // Turning the switch off writes the string "false" to l.exam.showTime; the exam activity
        // then hides its timer.
        cover.findViewById(R.id.switch_btn).performClick();
        assertEquals("false", Pdu.dp.get("l.exam.showTime"));
        cover.findViewById(R.id.tv_right_bottom).performClick();
        host = next(cover, ExamDoexamActivity.class);
        assertEquals(View.GONE, host.findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void sitsThePaperPageByPage() {
        start();
        assertEquals("开始答题", host.btnNext.getText().toString());
        // The countdown starts at the 30-minute length and ticks on the looper clock: idling 2 s
        // takes it to 29:58.
        assertEquals("30:00", text(host, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("29:58", text(host, R.id.tv_time));

        host.btnNext.performClick();
        settle();
        assertEquals(1, host.curPagePos);
        assertTrue(((TextView) question().findViewById(R.id.tv_question_content)).getText().toString().startsWith("下图所示地形区是："));
        assertEquals(View.VISIBLE, question().findViewById(R.id.tv_look_video).getVisibility());
        // A single-choice pick moves on by itself, here from page 1 to page 2.
        tap(R.id.linear_answer_b);
        assertEquals(2, host.curPagePos);

        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        // Once options are picked on a multiple-choice question the button reads 选择完成 and confirms
        // them.
        assertEquals("选择完成", host.btnNext.getText().toString());
        host.btnNext.performClick();
        settle();
        assertEquals(3, answer("e103").getIntValue("r"));

        goTo(9);
        // Page 9 is a material question with two questions in tabs.
        assertEquals(2, ((android.support.design.widget.TabLayout) page().getView().findViewById(R.id.material_tablayout)).getTabCount());
        assertEquals("某省简称“滇”，与缅甸、老挝、越南接壤。[img][img]", ((TextView) page().getView().findViewById(R.id.tv_material_content)).getText().toString());
        question().findViewById(R.id.fl_favorite).performClick();
        settle();
        assertTrue(JSONObject.parseObject(host.getSubmitData("e106")).getBooleanValue("favorite"));
        page().setCurrent(1);
        settle();
        // On the last question the button reads 交卷 and opens the answer card.
        assertEquals("交卷", host.btnNext.getText().toString());
        host.btnNext.performClick();
        settle();
        assertEquals(ExamAnswerCardActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightWrongPartialAndClearedAreScoredAsTheFragmentGrades() {
        start();
        goTo(1);
        tap(R.id.linear_answer_b);
        // Picking B on e101 grades as r 1 and scores s 2.
        assertEquals(1, answer("e101").getIntValue("r"));
        assertEquals(2, answer("e101").getIntValue("s"));
        goTo(1);
        tap(R.id.linear_answer_a);
        // A wrong pick grades as r 2 and scores 0, and the question's answerScore becomes "0".
        assertEquals(2, answer("e101").getIntValue("r"));
        assertEquals(0, answer("e101").getIntValue("s"));
        assertEquals("0", host.questionsData.get(0).questionListInfo.get(0).answerScore);
        goTo(1);
        tap(R.id.linear_answer_a);
        // Tapping the option already picked clears the answer; answerSelect goes empty and the
        // pager stays on page 1 instead of moving on.
        assertEquals(null, answer("e101"));
        assertEquals("", host.questionsData.get(0).questionListInfo.get(0).answerSelect);
        assertEquals(1, host.curPagePos);

        goTo(5);
        tap(R.id.linear_answer_c);
        tap(R.id.linear_answer_a);
        goTo(6);
        // Swiping from page 5 to 6 commits the C then A picks on e104 without a confirm; they
        // grade r 1 for the full 4.
        assertEquals(1, answer("e104").getIntValue("r"));
        assertEquals(4, answer("e104").getIntValue("s"));
        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_c);
        host.btnNext.performClick();
        settle();
        // A and C on e103 grade r 2, where A and B graded r 3 above.
        assertEquals(2, answer("e103").getIntValue("r"));
    }

    @Test
    public void starredMultipleQuestionKeepsItsStarWhenItsPicksAreConfirmedOrSwipedAway() {
        start();
        goTo(4);
        tap(R.id.fl_favorite);
        tap(R.id.linear_answer_a);
        host.btnNext.performClick();
        settle();
        // Confirming e103 moves on to page 5.
        assertEquals(5, host.curPagePos);
        tap(R.id.fl_favorite);
        tap(R.id.linear_answer_a);
        goTo(6);
        assertEquals("A", answer("e104").getString("a"));
        // Stars set before picking stay set whether the picks were confirmed or swiped away.
        assertTrue(JSONObject.parseObject(host.getSubmitData("e103")).getBooleanValue("favorite"));
        assertTrue(JSONObject.parseObject(host.getSubmitData("e104")).getBooleanValue("favorite"));
    }

    @Test
    public void lastMultipleQuestionConfirmedTwiceKeepsItsAnswerAndLeadsToTheCard() {
        start();
        goTo(9);
        page().setCurrent(1);
        settle();
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        tap(R.id.linear_answer_d);
        host.btnNext.performClick();
        settle();
        // Confirming the last question keeps the button at 交卷; pressing it again opens the card.
        assertEquals("交卷", host.btnNext.getText().toString());
        host.btnNext.performClick();
        settle();
        // peek leaves the intent queued, so handIn's next() still finds a card intent to build.
        assertEquals(ExamAnswerCardActivity.class.getName(), shadowOf(host).peekNextStartedActivity().getComponent().getClassName());
        // A, B and D on this question are the only answer given, and they score 4.
        assertEquals("4", text(handIn(), R.id.tv_my_score));
    }

    @Test
    public void answerCardShowsEachQuestionAndLeadsToIt() {
        start();
        goTo(2);
        tap(R.id.linear_answer_a);
        host.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        RecyclerView rows = rows(card);
        // Four rows, one per group of questions.
        assertEquals(4, rows.getAdapter().getItemCount());
        ViewGroup cells = rows.getChildAt(0).findViewById(R.id.fl_questions);
        // In row 0 the blank e101 cell is gray5 and the answered e102 cell is themeA1.
        assertEquals(Style.gray5, ((android.graphics.drawable.ColorDrawable) cells.getChildAt(0).getBackground()).getColor());
        assertEquals(Style.themeA1, ((android.graphics.drawable.ColorDrawable) cells.getChildAt(1).getBackground()).getColor());
        ((ViewGroup) rows.getChildAt(3).findViewById(R.id.fl_questions)).getChildAt(1).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        // Row 3 cell 1 leads to outer page 9 and inner question 1.
        assertEquals(9, host.curPagePos);
        assertEquals(1, page().curChildPagerPos);

        host.findViewById(R.id.fl_menu).performClick();
        card = next(host, ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView desc = confirm.findViewById(R.id.tv_desc);
        assertTrue(desc.getText().toString().startsWith("剩余时间 "));
        // With time left, the hand-in dialog begins 剩余时间 and is drawn in red1.
        assertEquals(Style.red1, desc.getCurrentTextColor());
    }

    @Test
    public void handedInPaperIsGradedRankedAndAnalysedByPoint() {
        start();
        goTo(1);
        tap(R.id.linear_answer_b);
        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        host.btnNext.performClick();
        settle();
        goTo(7);
        tap(R.id.linear_answer_false);
        ExamAnswerCardActivity card = handIn();
        // Handing in closes the exam activity.
        assertTrue(host.isFinishing());
        // 6 = 2 for e101 + 4 for e103 + 0 for e105 answered false.
        assertEquals("6", text(card, R.id.tv_my_score));
        assertEquals("总分 20", text(card, R.id.tv_total_score));
        assertTrue(text(card, R.id.tv_ranking).startsWith("排名 1/"));
        assertEquals("未及格", text(card, R.id.tv_exam_status));
        RecyclerView rows = rows(card);
        // Row 1 holds 8 points, of which e103 scored 4.
        assertEquals("总分：8  得分：4", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        // The kept question data is emptied once the paper is handed in.
        assertEquals("", ExamDataUtil.getInstance().getQuestionData());

        card.findViewById(R.id.btn_watch_score).performClick();
        settle();
        ExamScoreActivity score = next(card, ExamScoreActivity.class);
        assertEquals("中国地理模拟考试（一）", text(score, R.id.chapter_label));
        ExpandableListView points = score.findViewById(R.id.expand_list_view);
        assertEquals(2, points.getExpandableListAdapter().getGroupCount());
        // 自然地理: e101 2/2, e102 0/2, e103 4/4, e104 0/4
        View first = points.getExpandableListAdapter().getGroupView(0, false, null, points);
        // 2+0+4+0 of 2+2+4+4 gives 6/12, shown as 50.
        assertEquals("50", ((TextView) first.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void leftPaperIsContinuedWithItsAnswers() {
        start();
        goTo(1);
        tap(R.id.linear_answer_b);
        // Leaving by the back button keeps the answers; the cover then offers to continue.
        host.findViewById(R.id.fl_back).performClick();
        settle();
        openCover();
        assertEquals("继续考试", text(cover, R.id.tv_right_bottom));
        // One of the paper's 7 questions has been answered.
        assertEquals("已答 1/7 题", text(cover, R.id.tv_schedule));
        cover.findViewById(R.id.tv_right_bottom).performClick();
        host = next(cover, ExamDoexamActivity.class);
        // The resumed paper still has e101 answered B, and tapping B again clears it.
        assertEquals("B", answer("e101").getString("a"));
        goTo(1);
        tap(R.id.linear_answer_b);
        assertEquals(null, answer("e101"));
    }

    @Test
    public void timeRunningOutHandsThePaperIn() {
        openCover();
        cover.findViewById(R.id.tv_right_bottom).performClick();
        JSONObject kept = JSONObject.parseObject(ExamDataUtil.getInstance().getUnitData());
        // Sets used time to 1797 s of the 1800 s allowed, after the click that starts the paper
        // and before the exam activity that reads it is built.
        kept.put("used", 30 * 60 - 3);
        ExamDataUtil.getInstance().setUnitData(kept.toJSONString());
        host = next(cover, ExamDoexamActivity.class);
        assertEquals("00:03", text(host, R.id.tv_time));
        // Three idle seconds run the timer out and the paper is handed in without any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        assertEquals("0", text(card, R.id.tv_my_score));
        // The result records the full 30:00 as time used and scores 0, since nothing was answered.
        assertEquals("用时 30:00", text(card, R.id.tv_time));
    }
}
