package cn.net.valnoza.study.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Accounts;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamAnswerCardActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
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
public class ExamParseTest {
    private static int count;
    private ExamDoexamActivity host;
    private ExamParseActivity parse;

    @Before
    public void logIn() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        Accounts.login(String.format("13511%06d", ++count));
        Pdu.dp.set("l.exam", new JSONObject());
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

    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no question shown");
    }

    private void tap(int option) {
        ExamDoParentFragmentExer page = (ExamDoParentFragmentExer) ((FragmentStatePagerAdapter) host.vpContent.getAdapter()).getItem(host.curPagePos);
        shown(page.vpChildContent).findViewById(option).performClick();
        settle();
    }

    private void goTo(int page) {
        host.vpContent.setCurrentItem(page, false);
        settle();
    }

    /** Sits the paper from the cover: e101 wrong (A), e103 partly right (A,B), e105 right; then hands it in. */
    private ExamAnswerCardActivity sitAndHandIn() {
        Activity home = Robolectric.setupActivity(Activity.class);
        JSONObject options = JSONObject.parseObject("{\"constructParam\":{\"no\":\"ep-001\"}}");
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("exam_doexam", options, null));
        ExamCoverActivity cover = Robolectric.buildActivity(ExamCoverActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        cover.findViewById(R.id.tv_right_bottom).performClick();
        host = next(cover, ExamDoexamActivity.class);
        goTo(1);
        tap(R.id.linear_answer_a);
        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        host.btnNext.performClick();
        settle();
        goTo(7);
        tap(R.id.linear_answer_true);
        host.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        return next(host, ExamAnswerCardActivity.class);
    }

    private void openParse() {
        ExamAnswerCardActivity card = sitAndHandIn();
        assertEquals("查看解析", ((TextView) card.findViewById(R.id.btn_next)).getText().toString());
        card.findViewById(R.id.btn_next).performClick();
        parse = next(card, ExamParseActivity.class);
    }

    private ExamParseParentFragmentExer page() {
        return (ExamParseParentFragmentExer) parse.vpContent.getAdapter().instantiateItem(parse.vpContent, parse.curPagePos);
    }

    private View question() {
        return shown(page().vpChildContent);
    }

    private void goToParse(int page) {
        parse.vpContent.setCurrentItem(page, false);
        settle();
    }

    private String text(int id) {
        return ((TextView) question().findViewById(id)).getText().toString();
    }

    @Test
    public void analysisOpensFromTheResultAndPagesThroughCoversAndQuestions() {
        openParse();
        assertTrue(((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(0) instanceof ExamParseGroupcoverFragmentExer);
        assertEquals("下一题", parse.btnNext.getText().toString());
        parse.btnNext.performClick();
        settle();
        assertEquals(1, parse.curPagePos);
        assertEquals("B", text(R.id.tv_correct_answer));
        assertEquals("A", text(R.id.tv_your_answer));
    }
}
