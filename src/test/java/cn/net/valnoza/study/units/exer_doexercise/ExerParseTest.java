/*
 * Drives a point's practice through to its review and checks what the review shows and what it
 * hands back. Each test opens a practice with the base class's open and answers with click. finish
 * then presses the host's next button, takes the activity it started for a result and builds the
 * review from that intent, keeping both in fields. shown finds the question on the review's
 * current page that lines up with its pager's scroll, and the text, header and icon helpers read
 * from that question. The last test returns the review's result to the host with the kept intent,
 * so finish must run before it.
 */
package cn.net.valnoza.study.units.exer_doexercise;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.ExerParseActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.widgets.DraweeSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The review that finishing a practice opens, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class ExerParseTest extends ExerTestBase {
    /**
     * Built by finish; null until finish has run in the test.
     */
    private ExerParseActivity review;
    /**
     * The intent and request code the host used to start the review, kept so the back test can
     * deliver the review's result to the host for that same request.
     */
    private ShadowActivity.IntentForResult started;

    /** Presses the button of the last question: the answers go to the server and the review opens. */
    private void finish() {
        // On the last question the next button submits; settle runs the posted work, so the server
        // reply and the review's start are done before the started activity is read.
        host.btnNext.performClick();
        settle();
        // Reading the next started activity consumes it, so a later read sees the activity started
        // after it.
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Config.EXER_PARSE_REQUEST_CODE, started.requestCode);
        // setup takes the review through create, start and resume, so its views exist before any
        // lookup.
        review = Robolectric.buildActivity(ExerParseActivity.class, started.intent).setup().get();
        settle();
    }

    /** Swipes to the last of the four questions on pt-0103's material page. */
    private void toLastQuestion() {
        // The inner pager of the host's current exercise page, found through the base class's
        // parent.
        ViewPager questions = parent().findViewById(R.id.vp_child_content);
        // Each pass moves one question on and stops at index 3, the fourth question.
        while (questions.getCurrentItem() < 3) {
            // The practice builds the question after next once a swipe has come to rest; no
            // frame is drawn here, so the pager's scroll ends when asked.
            questions.setCurrentItem(questions.getCurrentItem() + 1);
            settle();
            questions.computeScroll();
            settle();
        }
    }

    /**
     * Same search as the base class's page, but through the review's outer adapter and current
     * item instead of the host's.
     */
    private View shown() {
        View parent = ((FragmentStatePagerAdapter) review.vpContent.getAdapter()).getItem(review.vpContent.getCurrentItem()).getView();
        ViewPager pager = parent.findViewById(R.id.vp_child_content);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A child is the one shown when its left edge, less the pager's scroll, is zero:
            // scrolled to 960, the child whose left is 960 is picked.
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        // Reached when no child lines up, for instance while a scroll is still in progress.
        throw new AssertionError("no question shown");
    }

    private String shownText(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    private int header() {
        // The header colour is read as a plain ColorDrawable, so the tests can compare it with the
        // Style colours.
        return ((ColorDrawable) shown().findViewById(R.id.ll_title_container).getBackground()).getColor();
    }

    private void showPage(int page) {
        review.vpContent.setCurrentItem(page);
        settle();
    }

    @Test
    public void finishingOpensTheReviewAtTheQuestionShown() {
        open("pt-0102");
        click(R.id.linear_answer_b);
        click(R.id.linear_answer_true);
        finish();

        assertEquals("中国的地形", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, review.vpContent.getCurrentItem());
        assertEquals("青藏高原是我国面积最大的高原。", shownText(R.id.tv_question_content));
        // The review hides the next button, so a review page cannot submit again.
        assertEquals(View.GONE, review.btnNext.getVisibility());
    }

    @Test
    public void aMaterialGroupOpensAtItsFourthQuestion() {
        open("pt-0103");
        toLastQuestion();
        click(R.id.linear_answer_a);
        finish();

        assertEquals("4", shownText(R.id.tv_current_pos));
        assertEquals("它流经的省级行政区有：", shownText(R.id.tv_question_content));
    }

    @Test
    public void eachQuestionShowsItsResultReadOnly() {
        open("pt-0102");
        host.vpContent.setCurrentItem(1);
        settle();
        click(R.id.linear_answer_true);
        finish();

        assertEquals(Style.green2, header());
        assertEquals("对", shownText(R.id.tv_your_answer));
        showPage(0);
        assertEquals(Style.white1, header());
        assertEquals("未作答", shownText(R.id.tv_your_answer));
        assertEquals("A", shownText(R.id.tv_correct_answer));
        assertEquals("B", shownText(R.id.tv_wrong_answer));
        assertEquals("林老师", shownText(R.id.tv_parseman_name));
        // Without a parse qualification for the subject, the explanation text stays hidden and the
        // shopping link shows in its place.
        assertEquals(View.GONE, shown().findViewById(R.id.tv_parseman_content).getVisibility());
        assertEquals(View.VISIBLE, shown().findViewById(R.id.ll_shopping_link).getVisibility());
        shown().findViewById(R.id.tv_shopping_button).performClick();
        // The shopping button opens the identity purchase page, whose title names the identity
        // offered.
        assertEquals("普通会员", identityOpened(review));

        View option = shown().findViewById(R.id.linear_answer_a);
        assertFalse(option.isEnabled());
        // performClick calls the listener even on a disabled view, so the submit data check below
        // is what proves the review ignores the answer.
        option.performClick();
        assertFalse(JSONObject.parseObject(review.getSubmitData("q201")).containsKey("answer"));
    }

    @Test
    public void wrongAnswersAreRedAndWrongPicksMarked() {
        JSONArray subjects = new JSONArray();
        subjects.add("sj-geo");
        // Granting the parse qualification for sj-geo, the subject open passes, makes the
        // explanation visible, unlike the hidden one in the test above.
        Pdu.dp.set("p.user.qualification.parse", subjects);
        open("pt-0104");
        click(R.id.linear_answer_a);
        click(R.id.linear_answer_b);
        // The first press leaves the multiple-choice question, and the press inside finish is the
        // one that submits.
        host.btnNext.performClick();
        settle();
        finish();

        assertEquals(Style.red2, header());
        // (9 - 4 + 0) / 10, the answer given counted in
        assertEquals("50%", shownText(R.id.tv_answer_rate));
        assertEquals("A、B", shownText(R.id.tv_your_answer));
        // Each option's icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.ddc_1, icon(R.id.answer_a));
        assertEquals(R.drawable.dc_2, icon(R.id.answer_b));
        assertEquals(R.drawable.dr_3, icon(R.id.answer_c));
        assertEquals(View.VISIBLE, shown().findViewById(R.id.tv_parseman_content).getVisibility());
        Spanned stem = (Spanned) ((TextView) shown().findViewById(R.id.tv_question_content)).getText();
        // Two image spans in the stem mean both image tags in the question text were turned into
        // pictures.
        assertEquals(2, stem.getSpans(0, stem.length(), DraweeSpan.class).length);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) shown().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteMasteredNotesReportAndVideosWorkAsInPractice() {
        open("pt-0103");
        toLastQuestion();
        click(R.id.linear_answer_a);
        finish();
        ((ViewPager) ((FragmentStatePagerAdapter) review.vpContent.getAdapter()).getItem(0).getView()
                .findViewById(R.id.vp_child_content)).setCurrentItem(0, false);
        settle();

        shown().findViewById(R.id.fl_favorite).performClick();
        settle();
        assertTrue(review.isFavorite("q301"));

        shown().findViewById(R.id.iv_question).performClick();
        Intent report = shadowOf(review).getNextStartedActivity();
        assertEquals(ErrorCorrectionActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("q301", report.getStringExtra("qId"));

        shown().findViewById(R.id.tv_look_video).performClick();
        assertEquals(ExerVideoActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        shown().findViewById(R.id.tv_look_video2).performClick();
        settle();
        // The second video link opens a dialog rather than an activity; its tv_max field reads 2.
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_max)).getText().toString());

        shown().findViewById(R.id.iv_write_note).performClick();
        ShadowActivity.IntentForResult note = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Config.EXER_WRITE_NOTE_REQUEST_CODE, note.requestCode);
        // The note page is built from the intent the review started and saved, and its result is
        // delivered to the review by hand, as Robolectric does not pass it back.
        WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, note.intent).setup().get();
        ((EditText) write.findViewById(R.id.edt_note)).setText("长江全长约6300千米");
        write.findViewById(R.id.tv_save).performClick();
        settle();
        shadowOf(review).receiveResult(note.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();
        // The saved note text has to appear somewhere in the question's view tree.
        assertTrue(shows(shown(), "长江全长约6300千米"));
    }

    @Test
    public void backReturnsToThePracticeWithWhatTheReviewChanged() {
        open("pt-0102");
        click(R.id.linear_answer_b);
        click(R.id.linear_answer_true);
        finish();
        showPage(0);
        // The consolidate and favourite toggles are pressed in the review, and the host must see
        // both after coming back.
        assertEquals("未巩固", shownText(R.id.tv_consolidate));
        shown().findViewById(R.id.fl_consolidate).performClick();
        shown().findViewById(R.id.fl_favorite).performClick();
        settle();
        assertEquals("已巩固", shownText(R.id.tv_consolidate));

        review.findViewById(R.id.fl_back).performClick();
        // Back only finishes the review, so its result is handed to the host explicitly, with the
        // intent the host started it with.
        assertTrue(review.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();

        assertFalse(host.isFinishing());
        assertTrue(host.isFavorite("q201"));
        // The review's changes reach the host: q201 becomes a favourite, and its submit data
        // carries wstatus 3.
        assertEquals(3, JSONObject.parseObject(host.getSubmitData("q201")).getIntValue("wstatus"));
        // With the review's result taken in, the host's next press on the last question closes the
        // practice.
        host.btnNext.performClick();
        settle();
        assertTrue(host.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; a partial match
     * does not count.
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
}
