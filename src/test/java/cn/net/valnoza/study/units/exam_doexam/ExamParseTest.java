/*
 * Robolectric tests that sit paper ep-001 end to end and then check the analysis screen reached
 * from the result card. Every test logs in a fresh account and calls openParse first; this fills
 * host and parse, which every later helper reads. The path is sitAndHandIn driving cover, exam and
 * answer card, then the result card's button starting ExamParseActivity. next() builds whatever
 * activity the previous one started, settle() lets posted work run, and shown() picks the question
 * view on screen inside a page's inner pager. The tests then read answers, colours, icons, notes,
 * video gating and answer-card jumps from that view.
 */
package cn.net.valnoza.study.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.net.valnoza.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamParseTest {
    /**
     * Static, so it keeps rising across the test methods run in one JVM and gives each login a
     * different number.
     */
    private static int count;
    private ExamDoexamActivity host;
    private ExamParseActivity parse;

    @Before
    public void logIn() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        // With count at 1 this formats to 13511000001; the 13511 prefix keeps these accounts apart
        // from the 13510 ones ExamTest uses.
        Accounts.login(String.format("13511%06d", ++count));
        // Replaces whatever l.exam held with an empty object, so no kept paper or settings from an
        // earlier test carry over.
        Pdu.dp.set("l.exam", new JSONObject());
    }

    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // The started intent is taken off the shadow's queue, so a second call reads the next one;
        // if nothing was started the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Advances the main looper clock by 100 ms and runs the tasks falling due, so clicks and
        // page changes finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A ViewPager keeps neighbouring pages as children; the one whose left edge minus the scroll
     * offset is zero is the page on screen, e.g. pages 1080 px wide scrolled to 1080 give the
     * child at left 1080.
     */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no question shown");
    }

    private void tap(int option) {
        // Finds the parent fragment for the current outer page, then clicks the option inside that
        // fragment's visible inner question.
        ExamDoParentFragmentExer page = (ExamDoParentFragmentExer) ((FragmentStatePagerAdapter) host.vpContent.getAdapter()).getItem(host.curPagePos);
        shown(page.vpChildContent).findViewById(option).performClick();
        settle();
    }

    private void goTo(int page) {
        // No smooth scroll, so the page switches at once and one settle() is enough.
        host.vpContent.setCurrentItem(page, false);
        settle();
    }

    /** Sits the paper from the cover: e101 wrong (A), e103 partly right (A,B), e105 right; then hands it in. */
    private ExamAnswerCardActivity sitAndHandIn() {
        // A bare Activity acts as the caller of the openUnit command, which starts the cover for
        // the paper named in constructParam.no.
        Activity home = Robolectric.setupActivity(Activity.class);
        JSONObject options = JSONObject.parseObject("{\"constructParam\":{\"no\":\"ep-001\"}}");
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("exam_doexam", options, null));
        ExamCoverActivity cover = Robolectric.buildActivity(ExamCoverActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        cover.findViewById(R.id.tv_right_bottom).performClick();
        host = next(cover, ExamDoexamActivity.class);
        // Outer page 0 is a group cover, so page 1 is e101, page 4 is e103 and page 7 is e105.
        goTo(1);
        tap(R.id.linear_answer_a);
        goTo(4);
        tap(R.id.linear_answer_a);
        tap(R.id.linear_answer_b);
        // Multiple-choice picks on e103 only count once this button confirms them.
        host.btnNext.performClick();
        settle();
        goTo(7);
        tap(R.id.linear_answer_true);
        host.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = next(host, ExamAnswerCardActivity.class);
        // Asking to hand in opens a dialog; its submit button closes the card with a result for
        // the exam activity.
        card.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Feeds the card's result intent back to the exam activity as RESULT_OK, as if the card
        // had returned; the exam activity then starts the result card that is returned below.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        return next(host, ExamAnswerCardActivity.class);
    }

    private void openParse() {
        ExamAnswerCardActivity card = sitAndHandIn();
        // On a handed-in result the card's button reads 查看解析 and leads to the analysis.
        assertEquals("查看解析", ((TextView) card.findViewById(R.id.btn_next)).getText().toString());
        card.findViewById(R.id.btn_next).performClick();
        parse = next(card, ExamParseActivity.class);
    }

    private ExamParseParentFragmentExer page() {
        // instantiateItem on a FragmentStatePagerAdapter hands back the fragment already attached
        // at curPagePos when there is one, so the view read here is the one on screen.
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
        // Page 0 of the analysis is a group cover, and its button already reads 下一题.
        assertTrue(((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(0) instanceof ExamParseGroupcoverFragmentExer);
        assertEquals("下一题", parse.btnNext.getText().toString());
        parse.btnNext.performClick();
        settle();
        assertEquals(1, parse.curPagePos);
        // e101 was answered A while the right answer is B.
        assertEquals("B", text(R.id.tv_correct_answer));
        assertEquals("A", text(R.id.tv_your_answer));
    }

    private int titleColor() {
        // Works only while the title background is a plain ColorDrawable; any other drawable makes
        // the cast fail.
        return ((ColorDrawable) question().findViewById(R.id.ll_title_container).getBackground()).getColor();
    }

    private int icon(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) question().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        question().findViewById(id).performClick();
        settle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; partial matches
     * do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachQuestionShowsItsResultAnalystTagsAndGatedAnalysis() {
        openParse();
        goToParse(1);
        assertEquals("A", text(R.id.tv_wrong_answer));
        // Nobody answered e101 right, so the correct-answer rate shows 0%.
        assertEquals("0%", text(R.id.tv_answer_rate));
        assertEquals("林老师", text(R.id.tv_parseman_name));
        assertTrue(shows(question().findViewById(R.id.tfl_point_label), "第一章 总论"));
        assertEquals(View.VISIBLE, question().findViewById(R.id.ll_shopping_link).getVisibility());
        // Without the qualification the analyst's text stays hidden behind the purchase link.
        assertEquals(View.GONE, question().findViewById(R.id.tv_parseman_content).getVisibility());

        JSONArray subjects = new JSONArray();
        subjects.add("s-001-01");
        // Granting subject s-001-01 under p.user.qualification.parse unlocks the analysis for this
        // paper's questions.
        Pdu.dp.set("p.user.qualification.parse", subjects);
        // A fresh activity is built from the same intent so that its pages are drawn with the new
        // qualification.
        parse = Robolectric.buildActivity(ExamParseActivity.class, parse.getIntent()).setup().get();
        settle();
        goToParse(1);
        assertEquals(View.GONE, question().findViewById(R.id.ll_shopping_link).getVisibility());
        assertEquals("图示为青藏高原。", text(R.id.tv_parseman_content));
    }

    @Test
    public void resultCodesColourTheQuestionAndItsOptionsAndTheAnswersAreReadOnly() {
        openParse();
        goToParse(1);
        assertEquals(Style.red2, titleColor());
        assertEquals(R.drawable.w_1, icon(R.id.answer_a));
        assertEquals(R.drawable.r_2, icon(R.id.answer_b));
        // Options are disabled in the analysis; the click below still leaves option C with its
        // plain icon.
        assertFalse(question().findViewById(R.id.linear_answer_c).isEnabled());
        click(R.id.linear_answer_c);
        assertEquals(R.drawable.answer_c, icon(R.id.answer_c));
        // e102 was left blank: a white title and 未作答 for the answer.
        goToParse(2);
        assertEquals(Style.white1, titleColor());
        assertEquals("未作答", text(R.id.tv_your_answer));
        // e103 with A and B picked is coloured like a wrong answer, while its options get their
        // own icons.
        goToParse(4);
        assertEquals(Style.red2, titleColor());
        assertEquals("A、B", text(R.id.tv_your_answer));
        assertEquals(R.drawable.ddc_1, icon(R.id.answer_a));
        assertEquals(R.drawable.ddc_2, icon(R.id.answer_b));
        assertEquals(R.drawable.dr_4, icon(R.id.answer_d));
        // e105 was answered right, so its title is green.
        goToParse(7);
        assertEquals(Style.green2, titleColor());
    }

    @Test
    public void notesAreShownAndWritten() {
        openParse();
        goToParse(1);
        // The note already stored for e101 is shown under the question.
        assertTrue(shows(question(), "高原看海拔和地形。"));
        click(R.id.iv_write_note);
        ShadowActivity.IntentForResult started = shadowOf(parse).getNextStartedActivityForResult();
        // Writing a note starts WriteNoteActivity for result with request code 7.
        assertEquals(7, started.requestCode);
        WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, started.intent).setup().get();
        ((EditText) write.findViewById(R.id.edt_note)).setText("青藏高原海拔最高");
        write.findViewById(R.id.tv_save).performClick();
        settle();
        // Returns the note screen's result to the analysis, which then shows the saved text.
        shadowOf(parse).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();
        assertTrue(shows(question(), "青藏高原海拔最高"));
    }

    @Test
    public void videosPlayTheAnalysisOneByFreeViewsThenOffered() {
        openParse();
        goToParse(1);
        click(R.id.tv_look_video);
        // e101's video plays straight from a bundled asset, passed under the url extra.
        assertEquals("file:///android_asset/exam/e101.mp4", shadowOf(parse).getNextStartedActivity().getStringExtra("url"));
        goToParse(2);
        // On e102 each click opens a dialog whose tv_max counts the free views left, 2 then 1, and
        // its left button plays the video.
        for (int i = 2; i > 0; i--) {
            click(R.id.tv_look_video2);
            assertEquals(String.valueOf(i), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_max)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
            settle();
            assertEquals(ExerVideoActivity.class.getName(), shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
        }
        // With no free views left, the same button leads to UserTransactionActivity instead of the
        // player.
        click(R.id.tv_look_video2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        settle();
        assertEquals(UserTransactionActivity.class.getName(), shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the answer card from the analysis and picks the question-th cell of the group-th row. */
    private ExamAnswerCardActivity pick(int group, int question) {
        parse.findViewById(R.id.fl_menu).performClick();
        ShadowActivity.IntentForResult started = shadowOf(parse).getNextStartedActivityForResult();
        ExamAnswerCardActivity card = Robolectric.buildActivity(ExamAnswerCardActivity.class, started.intent).setup().get();
        settle();
        ViewGroup list = card.findViewById(R.id.erv_group);
        // Walks down the first ViewGroup child at each level until it reaches the RecyclerView
        // that holds the rows.
        while (!(list instanceof RecyclerView)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof ViewGroup) {
                    list = (ViewGroup) list.getChildAt(i);
                    break;
                }
            }
        }
        ((ViewGroup) list.getChildAt(group).findViewById(R.id.fl_questions)).getChildAt(question).performClick();
        shadowOf(parse).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        settle();
        return card;
    }

    @Test
    public void answerCardLeadsToTheQuestionPicked() {
        openParse();
        // A card opened from the analysis hides its hand-in button; row 3 cell 1 lands on outer
        // page 9, inner question 1.
        assertEquals(View.GONE, pick(3, 1).findViewById(R.id.btn_next).getVisibility());
        assertEquals(9, parse.curPagePos);
        assertEquals(1, page().curChildPagerPos);
        // Material text keeps an [img] marker for each picture it contains.
        assertEquals("某省简称“滇”，与缅甸、老挝、越南接壤。[img][img]", ((TextView) page().getView().findViewById(R.id.tv_material_content)).getText().toString());
    }

    @Test
    public void answerCardLeadsBackToAQuestionSeenBefore() {
        openParse();
        goToParse(1);
        goToParse(4);
        // After pages 1 and 4 have been shown, row 0 cell 0 still leads back to page 1 and e101's
        // question.
        pick(0, 0);
        assertEquals(1, parse.curPagePos);
        assertTrue(text(R.id.tv_question_content).startsWith("下图所示地形区是："));
    }
}
