/*
 * Exercises the question-practice page under Robolectric, opened on a point or chapter id through
 * the shared base helpers, and checks grading, progress records and the pages practice opens. Most
 * tests answer by clicking option views on the current pager page, then read results from host
 * fields such as questionsData, curPagePos and the submit data for a question id. Answering a
 * single choice moves the pager on, so a test keeps the page it answered before clicking and reads
 * the analysis from that saved view. Pages that practice starts are replayed as real activities
 * when their own behaviour matters.
 */
package cn.net.valnoza.study.units.exer_doexercise;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.TestAccount;
import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.widgets.DraweeSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerDoexerciseTest extends ExerTestBase {

    @Test
    public void opensThePointsQuestions() {
        open("pt-0101");

        // The title is the point's name, the first question is single choice with position 1 and
        // total /2, and before any answer the button offers the analysis.
        assertEquals("中国的行政区划", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(R.id.tv_question_content).startsWith("下图所示省份的省会是哪座城市？"));
        assertEquals("1", text(R.id.tv_current_pos));
        assertEquals("/2", text(R.id.tv_sum_pos));
        assertEquals("单选题", text(R.id.tv_question_type));
        assertEquals("查看解析", host.btnNext.getText().toString());
    }

    /** Home practises a whole chapter: the points under it give its questions. */
    @Test
    public void aChapterGathersThePointsUnderIt() {
        open("c-01");

        // Opening chapter id c-01 titles the page with the chapter and starts on a question from a
        // point beneath it.
        assertEquals("第一章 总论", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(R.id.tv_question_content).startsWith("会计的基本职能是："));
    }

    @Test
    public void singleChoiceIsGradedAtOnceAndDontKnowIsWrong() {
        open("pt-0101");

        // The answered page is kept first because a graded single choice moves the pager on.
        View answered = page();
        click(R.id.linear_answer_a);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("A", ((TextView) answered.findViewById(R.id.tv_your_answer)).getText().toString());
        assertEquals("B", ((TextView) answered.findViewById(R.id.tv_correct_answer)).getText().toString());
        // (t_n - w_n + 0) / (t_n + 1) = (9 - 3) / 10
        assertEquals("60%", ((TextView) answered.findViewById(R.id.tv_answer_rate)).getText().toString());
        // Status code 2 marks the wrong pick, and curPagePos 1 shows the automatic move.
        assertEquals(2, host.questionsData.get(0).questionListInfo.get(0).answerStatusCode);
        assertEquals(1, host.curPagePos);

        View dontKnow = page();
        // Don't-know shows "不会" as the pick and is graded as wrong.
        click(R.id.linear_answer_no);
        assertEquals("不会", ((TextView) dontKnow.findViewById(R.id.tv_your_answer)).getText().toString());
        // (20 - 5 + 0) / 21
        assertEquals("71%", ((TextView) dontKnow.findViewById(R.id.tv_answer_rate)).getText().toString());
        // Its submit record stores "?" with r 0, and the group's correct count stays 0 after a
        // wrong pick and a don't-know.
        assertEquals("{\"a\":\"?\",\"r\":0}", JSONObject.parseObject(host.getSubmitData("q102")).getString("answer"));
        assertEquals(0, host.questionsData.get(0).answerCorrectNum);
    }

    @Test
    public void trueFalseRightAnswerCounts() {
        open("pt-0101");
        // Page 3 is the true/false question, first of the third question group, hence
        // questionsData index 2.
        host.vpContent.setCurrentItem(3);
        settle();

        assertEquals("对", text(R.id.answer_text_true));
        // False is the right answer here: the group's correct count becomes 1, status code 1 marks
        // it right, and the pager moves on to 4.
        click(R.id.linear_answer_false);

        assertEquals(1, host.questionsData.get(2).answerCorrectNum);
        assertEquals(1, host.questionsData.get(2).questionListInfo.get(0).answerStatusCode);
        assertEquals(4, host.curPagePos);
    }

    @Test
    public void multipleChoiceGradesTheSortedPicks() {
        open("pt-0101");
        // Page 2 holds q103, the multiple-choice group at questionsData index 1.
        host.vpContent.setCurrentItem(2);
        settle();

        click(R.id.linear_answer_c);
        click(R.id.linear_answer_a);
        // Multiple choice is not graded per click; once picks exist the button becomes a confirm.
        assertEquals("选择完成", host.btnNext.getText().toString());
        click(R.id.linear_answer_b);
        // A second click on B removes it again, leaving C and A.
        click(R.id.linear_answer_b);
        View answered = page();
        host.btnNext.performClick();
        settle();

        JSONObject record = JSONObject.parseObject(host.getSubmitData("q103"));
        // Picks are stored sorted, so C then A becomes "A,C", and r 1 marks it right; the 62.5%
        // rate below is shown rounded up to 63%.
        assertEquals("{\"a\":\"A,C\",\"r\":1}", record.getString("answer"));
        assertEquals(1, host.questionsData.get(1).answerCorrectNum);
        // (15 - 6 + 1) / 16 = 62.5 %
        assertEquals("63%", ((TextView) answered.findViewById(R.id.tv_answer_rate)).getText().toString());
    }

    @Test
    public void seeTheAnalysisWithoutAnAnswer() {
        open("pt-0101");
        host.vpContent.setCurrentItem(2);
        settle();

        assertEquals("查看解析", host.btnNext.getText().toString());
        // With no pick the button opens the analysis, which submits the question as unanswered:
        // "?" with r 0.
        host.btnNext.performClick();
        settle();

        assertEquals("{\"a\":\"?\",\"r\":0}", JSONObject.parseObject(host.getSubmitData("q103")).getString("answer"));
    }

    @Test
    public void materialTabsSitAboveTheQuestionsAndTheHandleResizesThem() {
        open("pt-0101");
        // Page 5 is a material question with two material tabs above it.
        host.vpContent.setCurrentItem(5);
        settle();

        View parent = parent();
        TabLayout tabs = parent.findViewById(R.id.material_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("材料二", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        View material = parent.findViewById(R.id.fl_material_container);
        assertEquals(View.VISIBLE, material.getVisibility());
        assertEquals("/2", text(R.id.tv_sum_pos));

        // The drag moves 60 pixels down, from y 500 to 560, and the material pane's layout height
        // grows from its laid-out height by the same 60.
        int height = material.getHeight();
        View handle = parent.findViewById(R.id.buttom_tuodong);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 560, 0));
        assertEquals(height + 60, material.getLayoutParams().height);
    }

    @Test
    public void theAnalysisShowsOnlyWithTheQualification() {
        open("pt-0101");
        // Without the parse qualification the analysis text is hidden and a membership prompt
        // shows; its button opens the ordinary-member page.
        assertEquals(View.GONE, page().findViewById(R.id.tv_parseman_content).getVisibility());
        assertEquals("开通会员后可查看全部解析", text(R.id.tv_shopping_text));
        click(R.id.tv_shopping_button);
        assertEquals("普通会员", identityOpened(host));

        JSONArray subjects = new JSONArray();
        subjects.add("sj-geo");
        // Granting parse qualification for subject sj-geo in the data store takes effect on the
        // next open, which shows the analysis and hides the prompt.
        Pdu.dp.set("p.user.qualification.parse", subjects);
        open("pt-0101");
        assertEquals(View.VISIBLE, page().findViewById(R.id.tv_parseman_content).getVisibility());
        assertEquals(View.GONE, page().findViewById(R.id.ll_shopping_link).getVisibility());
    }

    @Test
    public void favouriteAndMasteredAreKeptByTheServer() {
        open("pt-0102");
        // In the first run b is wrong on q201 and true is right on q202; the favourite lands on
        // q202 because the pager already moved on.
        click(R.id.linear_answer_b);
        click(R.id.fl_favorite);
        assertTrue(host.isFavorite("q202"));
        click(R.id.linear_answer_true);
        host.btnNext.performClick();
        settle();

        open("pt-0102");
        // After reopening, the first question shows the consolidate toggle, not yet consolidated.
        View consolidate = page().findViewById(R.id.fl_consolidate);
        assertEquals(View.VISIBLE, consolidate.getVisibility());
        assertEquals("未巩固", text(R.id.tv_consolidate));
        click(R.id.fl_consolidate);
        assertEquals("已巩固", text(R.id.tv_consolidate));
        host.vpContent.setCurrentItem(1);
        settle();
        // The favourite on q202 is still set after the reopen, so it is read back from the
        // account.
        assertTrue(host.isFavorite("q202"));
        click(R.id.linear_answer_true);
        host.btnNext.performClick();
        settle();

        // After the second run the point's record holds one consolidated and one wrong.
        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.pt-0102");
        assertEquals(1, progress.getIntValue("consolidate"));
        assertEquals(1, progress.getIntValue("wrong"));
    }

    @Test
    public void confirmingPicksKeepsTheFavourite() {
        open("pt-0101");
        host.vpContent.setCurrentItem(2);
        settle();
        // The favourite is set before the picks, and confirming them must not clear it.
        click(R.id.fl_favorite);
        click(R.id.linear_answer_a);
        host.btnNext.performClick();
        settle();

        assertTrue(host.isFavorite("q103"));
    }

    @Test
    public void finishingRecordsThePointsProgressOpensTheReviewThenCloses() {
        open("pt-0102");
        click(R.id.linear_answer_b);
        click(R.id.linear_answer_true);
        // Once the last question is answered the button becomes finish.
        assertEquals("完成练习", host.btnNext.getText().toString());

        host.btnNext.performClick();
        settle();

        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.pt-0102");
        // Finishing records both questions as done with q201 wrong and none consolidated, and
        // opens the review for a result with EXER_PARSE_REQUEST_CODE; the next press closes the
        // page.
        assertEquals(2, progress.getIntValue("done"));
        assertEquals(1, progress.getIntValue("wrong"));
        assertEquals(0, progress.getIntValue("consolidate"));
        assertEquals(Config.EXER_PARSE_REQUEST_CODE, shadowOf(host).getNextStartedActivityForResult().requestCode);
        host.btnNext.performClick();
        assertTrue(host.isFinishing());
    }

    /** Home and the chapter list add up the progress of the points under a chapter. */
    @Test
    public void aChaptersPracticeRecordsEachQuestionOnItsPoint() {
        open("c-01");
        // Six don't-knows, each graded wrong and moving the pager on, answer two questions on each
        // of three points.
        for (int i = 0; i < 6; i++) {
            click(R.id.linear_answer_no);
        }
        host.btnNext.performClick();
        settle();

        // Each question is recorded on the point it came from, and nothing is recorded on the
        // chapter id itself.
        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        assertEquals(2, progress.getJSONObject("c-01-01-01").getIntValue("done"));
        assertEquals(2, progress.getJSONObject("c-01-01-02").getIntValue("wrong"));
        assertEquals(2, progress.getJSONObject("c-01-02-01").getIntValue("done"));
        assertFalse(progress.containsKey("c-01"));
    }

    @Test
    public void notesShowAndANoteWrittenShowsOnReturn() {
        open("pt-0101");
        // Answering q101 reveals its analysis and notes, and moving back to item 0 shows that page
        // again.
        click(R.id.linear_answer_b);
        host.vpContent.setCurrentItem(0);
        settle();
        assertTrue(shows(page(), "还没有笔记，点右上角“写笔记”写一条"));
        assertTrue(shows(page(), "省会记不住就按方位背。"));
        assertTrue(shows(page(), "更多笔记"));

        click(R.id.iv_write_note);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The note editor starts for a result with request code 7; building it from that intent
        // and passing its result to receiveResult replays the return trip.
        assertEquals(7, started.requestCode);
        WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, started.intent).setup().get();
        ((EditText) write.findViewById(R.id.edt_note)).setText("成都在四川盆地西部");
        write.findViewById(R.id.tv_save).performClick();
        settle();
        assertTrue(write.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();

        assertTrue(shows(page(), "成都在四川盆地西部"));
    }

    @Test
    public void anErrorReportGoesToTheServer() {
        open("pt-0101");
        click(R.id.iv_question);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("q101", intent.getStringExtra("qId"));
        ErrorCorrectionActivity report = Robolectric.buildActivity(ErrorCorrectionActivity.class, intent).setup().get();
        // The account's correction count is read before committing, so the later check shows
        // exactly one report arrived.
        int before = TestAccount.corrections();

        ((RadioButton) report.findViewById(2)).setChecked(true);
        ((EditText) report.findViewById(R.id.edt_content)).setText("图不清楚");
        report.findViewById(R.id.tv_commit).performClick();
        settle();

        // Committing thanks the user with a toast, adds one correction to the account and closes
        // the report page.
        assertEquals("感谢您的纠错", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, TestAccount.corrections());
        assertTrue(report.isFinishing());
    }

    /**
     * Depth-first search for an exact text; visibility is not checked, so text inside a hidden
     * view still matches.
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
    public void imagesAndTheQuestionVideoOpenTheirPages() {
        open("pt-0101");
        TextView stem = page().findViewById(R.id.tv_question_content);
        Spanned text = (Spanned) stem.getText();
        // The stem's first clickable span is its image, and clicking it opens the preview with the
        // image's resource uri.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(stem);
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(BigImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("android.resource://cn.net.valnoza.study/drawable/exer_figure", preview.getStringExtra("imageUrl"));

        // The question's video link opens the video page on its asset file.
        click(R.id.tv_look_video);
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(ExerVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file:///android_asset/exercise/q101.mp4", video.getStringExtra("url"));
    }

    @Test
    public void aStemEndingInTwoImagesShowsBoth() {
        open("pt-0104");
        Spanned stem = (Spanned) ((TextView) page().findViewById(R.id.tv_question_content)).getText();
        // Each stem image becomes a DraweeSpan, and both trailing images are kept.
        assertEquals(2, stem.getSpans(0, stem.length(), DraweeSpan.class).length);
    }

    @Test
    public void theAnalysisVideoIsWatchedByFreeViewsThenOffered() {
        open("pt-0101");
        // Two free views: the dialog shows the remaining count, 2 then 1, and its left button
        // plays the video.
        for (int i = 2; i > 0; i--) {
            click(R.id.tv_look_video2);
            assertEquals(String.valueOf(i), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_max)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
            settle();
            assertEquals(ExerVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // With no free views left the left button offers a single purchase opening the transaction
        // page, and the right button opens the VIP membership page.
        click(R.id.tv_look_video2);
        TextView buy = ShadowDialog.getLatestDialog().findViewById(R.id.tv_left);
        assertEquals("单次购买", buy.getText().toString());
        buy.performClick();
        settle();
        assertEquals(UserTransactionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_look_video2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("VIP会员", identityOpened(host));
    }

    @Test
    public void anOwnedAnalysisVideoOfTheQuestionShownPlays() {
        JSONArray owned = new JSONArray();
        owned.add("q101");
        // Owning the analysis video for q101 skips the dialog and plays it at once.
        user.getJSONObject("virtual_goods").put("analysis_video", owned);
        open("pt-0101");

        click(R.id.tv_look_video2);

        assertEquals(ExerVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQqTagAlertsWithoutQq() {
        // With checkActivities on, Robolectric throws when no activity handles a started intent,
        // so the QQ launch fails as it would without QQ installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open("pt-0101");
        View tags = page().findViewById(R.id.tfl_point_label);
        // The QQ tag is the last child of the point's tag layout.
        View qq = ((ViewGroup) tags).getChildAt(((ViewGroup) tags).getChildCount() - 1);
        assertEquals("加入QQ交流群", ((TextView) qq).getText().toString());

        qq.performClick();

        // The failed launch ends in a toast rather than a crash.
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
