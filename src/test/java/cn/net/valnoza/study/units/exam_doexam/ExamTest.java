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
    private static int count;
    private ExamCoverActivity cover;
    private ExamDoexamActivity host;

    @Before
    public void logIn() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        Accounts.login(String.format("13510%06d", ++count));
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ExamDoParentFragmentExer page() {
        return (ExamDoParentFragmentExer) ((FragmentStatePagerAdapter) host.vpContent.getAdapter()).getItem(host.curPagePos);
    }

    /** The question view now shown. */
    private View question() {
        ViewPager pager = page().vpChildContent;
        for (int i = 0; i < pager.getChildCount(); i++) {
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
        return JSONObject.parseObject(host.getSubmitData(qid)).getJSONObject("answer");
    }

    private ExamAnswerCardActivity handIn() {
        host.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        return next(host, ExamAnswerCardActivity.class);
    }

    @Test
    public void coverShowsThePaperAndItsOption() {
        openCover();
        assertEquals("中国地理模拟考试（一）", text(cover, R.id.tv_topbar_title));
        assertEquals("考试时长：30分钟", text(cover, R.id.tv_exam_time));
        assertEquals(3, ((ViewGroup) cover.findViewById(R.id.table)).getChildCount());
        assertEquals("还没有交过卷", text(cover, R.id.tv_last_time));
        assertEquals("已有0人参加", text(cover, R.id.tv_canyu_num));
        assertEquals("开始考试", text(cover, R.id.tv_right_bottom));
        assertEquals(View.GONE, cover.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.tv_left_bottom).getVisibility());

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
        assertEquals("30:00", text(host, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("29:58", text(host, R.id.tv_time));

        host.btnNext.performClick();
        settle();
        assertEquals(1, host.curPagePos);
        assertTrue(((TextView) question().findViewById(R.id.tv_question_content)).getText().toString().startsWith("下图所示地形区是："));
        assertEquals(View.VISIBLE, question().findViewById(R.id.tv_look_video).getVisibility());
        tap(R.id.linear_answer_b);
        assertEquals(2, host.curPagePos);

        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        assertEquals("选择完成", host.btnNext.getText().toString());
        host.btnNext.performClick();
        settle();
        assertEquals(3, answer("e103").getIntValue("r"));

        goTo(9);
        assertEquals(2, ((android.support.design.widget.TabLayout) page().getView().findViewById(R.id.material_tablayout)).getTabCount());
        question().findViewById(R.id.fl_favorite).performClick();
        settle();
        assertTrue(JSONObject.parseObject(host.getSubmitData("e106")).getBooleanValue("favorite"));
        page().setCurrent(1);
        settle();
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
        assertEquals(1, answer("e101").getIntValue("r"));
        assertEquals(2, answer("e101").getIntValue("s"));
        goTo(1);
        tap(R.id.linear_answer_a);
        assertEquals(2, answer("e101").getIntValue("r"));
        assertEquals(0, answer("e101").getIntValue("s"));
        assertEquals("0", host.questionsData.get(0).questionListInfo.get(0).answerScore);
        goTo(1);
        tap(R.id.linear_answer_a);
        assertEquals(null, answer("e101"));
        assertEquals("", host.questionsData.get(0).questionListInfo.get(0).answerSelect);
        assertEquals(1, host.curPagePos);

        goTo(5);
        tap(R.id.linear_answer_c);
        tap(R.id.linear_answer_a);
        goTo(6);
        assertEquals(1, answer("e104").getIntValue("r"));
        assertEquals(4, answer("e104").getIntValue("s"));
        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_c);
        host.btnNext.performClick();
        settle();
        assertEquals(2, answer("e103").getIntValue("r"));
    }
}
