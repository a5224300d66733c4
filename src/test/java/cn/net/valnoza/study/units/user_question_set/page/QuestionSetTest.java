/*
 * Follows a question set from its opening command to the pages it leads to, in Robolectric. Each
 * test first logs in a new account and starts a bare host activity. open() then runs the openUnit
 * command for a set number from that host. next() is the only way the tests move between pages: it
 * checks which page was started, builds that page from the real intent and drains the main looper.
 * The assertions after it can then see data the page posted while it was being set up.
 */
package cn.net.valnoza.study.units.user_question_set.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Accounts;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionSetTest {
    /**
     * Static, so it keeps counting across the tests of a run and each login gets its own number:
     * the first gives "13515000001".
     */
    private static int count;
    private Activity home;

    @Before
    public void logIn() {
        // Runs before every login and command. The last argument is the package under which the
        // user_question_set and exam units sit.
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
        Accounts.login(String.format("13515%06d", ++count));
        // A plain activity that only serves as the context that starts the unit; next() reads the
        // intent it fired.
        home = Robolectric.setupActivity(Activity.class);
    }

    /** Opens the set as home's banner does. */
    private <T extends Activity> T open(String no, Class<T> page) {
        // The set number is pasted into the JSON as is, so it must not hold a quote; "qs-001"
        // gives {"constructParam":{"no":"qs-001"}}.
        JSONObject options = JSONObject.parseObject("{\"constructParam\":{\"no\":\"" + no + "\"}}");
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("user_question_set", options, null));
        return next(home, page);
    }

    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // This takes the intent off the queue, so each started page can be followed once. If
        // nothing was started it is null and the next line throws instead of reporting a mismatch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, such as the "unit" parcelable that
        // the exam cover is checked against.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFreeSetShowsItsCardFiguresNoticeAndPapersAndAPaperOpensTheExam() {
        UserQuestionSetDetailActivity page = open("qs-001", UserQuestionSetDetailActivity.class);
        assertEquals("中国地理模拟题库", page.tvTitle.getText().toString());
        assertEquals("有效期：长期有效", page.tvValidity.getText().toString());
        assertEquals("2", page.tvLabelLeft1.getText().toString());
        assertEquals("试卷", page.tvLabelLeft2.getText().toString());
        assertEquals("40", page.tvLabelRight1.getText().toString());
        // The notice expands on click, but only after the posted work runs, so the looper is
        // drained before the content is checked.
        page.llNotice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.tvNoticeContent.isShown());
        assertEquals("小测验", ((TextView) page.stlLabel.getTabAt(1)).getText().toString());

        // Without a measure and layout pass the scroll view has no size and scrollTo would not
        // move it; 480x300 is smaller than the content.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 300);
        // 10000 is past the end, so the scroll stops at its limit and the header has fully faded
        // in: alpha 1 on a white background.
        page.scrollview.scrollTo(0, 10000);
        assertEquals(1f, page.tv_head_title.getAlpha(), 0.01);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) page.rlHeadTop.getBackground()).getColor());

        // The pager's first child is the paper list, and its first row is paper ep-001.
        ViewGroup papers = (ViewGroup) page.vpContent.getChildAt(0);
        papers.getChildAt(0).performClick();
        ExamCoverActivity cover = next(page, ExamCoverActivity.class);
        // The cover reads its paper from the constructParam JSON of the BaseUnit that came with
        // its intent.
        assertEquals("ep-001", JSON.parseObject(((BaseUnit) cover.getIntent().getParcelableExtra("unit")).constructParam).getString("no"));

        page.llHeadLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidSetNotOwnedOpensItsPurchasePageWhoseOrderStaysUnpaid() {
        // A paid set the account does not own opens the shopping guide instead of the detail page.
        UserQuestionSetShoppingGuideActivity page = open("qs-002", UserQuestionSetShoppingGuideActivity.class);
        assertEquals("中国地理冲刺题库", page.tvTitle.getText().toString());
        assertEquals("全真模拟", page.tvLabel1.getText().toString());
        assertEquals("购买须知", ((TextView) page.stlLabel.getTabAt(1)).getText().toString());
        assertEquals("购买后在题库页查看全部试卷", page.tvPrompt.getText().toString());
        assertEquals("￥29/12个月", page.tvBuyInfo.getText().toString());

        page.tvGetCoupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(dialog.isShown());

        // Picking item 0 in the option list makes the order show ￥19, not the ￥29 shown on the
        // page before.
        page.llAreaBuyLeft.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        page.btnBuy.performClick();
        UserTransactionActivity order = next(page, UserTransactionActivity.class);
        assertEquals("中国地理冲刺题库", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥19", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        // No payment step runs, so the order that was made stays unpaid.
        assertEquals("未支付", ((TextView) order.findViewById(R.id.tv_status)).getText().toString());

        page.llTopbarLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
