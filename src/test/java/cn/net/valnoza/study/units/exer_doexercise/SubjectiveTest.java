/*
 * Tests subjective answers from the practice's commit page, buying marking counts, and the list
 * and detail pages of one's own answers. degree writes a count into both the logged-in user and
 * Pdu's data store; the commit page shows it and a successful commit lowers it. Without a count
 * set, the practice's submit button opens the buy page instead. Helpers hand answers straight to
 * the server through Api with the commit page's unit and action, read the answer list page by
 * page, and open the list through openUnit. Activities started for a result are built by hand,
 * their results delivered with receiveResult, and work on other threads is waited for by idling
 * the main looper.
 */
package cn.net.valnoza.study.units.exer_doexercise;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.liantigou.pdu.server.TestAccount;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.SubjectiveBuyActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.SubjectiveCommitActivity;
import cn.net.valnoza.study.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.valnoza.study.units.user_subjective.page.SubjectiveInfoActivity;
import cn.net.valnoza.study.units.user_subjective.page.UserSubjectiveActivity;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectiveTest extends ExerTestBase {

    private void degree(int count) {
        // The count is written as a string in both places, and the tests compare it as a string.
        user.put("degree", String.valueOf(count));
        Pdu.dp.set("p.user.degree", String.valueOf(count));
    }

    /** The practice's subjective question, its submit button pressed: the page it opened. */
    private ShadowActivity.IntentForResult submitFromPractice() {
        // Page 4 of pt-0101 holds the subjective question q105.
        open("pt-0101");
        host.vpContent.setCurrentItem(4);
        settle();
        host.btnNext.performClick();
        // Which page the press started depends on the count set by degree: the commit page with a
        // count, the buy page without one.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T build(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Polls up to 300 times with a 10 ms real sleep, about three seconds in all, idling the main
     * looper each round so results posted from other threads are handled; fails if the condition
     * is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The gallery stand-in opened for the result, with what it handed back given to the page. */
    private static void pick(Activity page, int choice) {
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(choice).performClick();
        // The dialog choice starts the picker for a result, and the picker's result is handed to
        // the page by hand.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallery.intent).setup().get();
        shadowOf(page).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void record(SubjectiveCommitActivity page, int seconds) throws IOException {
        page.findViewById(R.id.tv_audio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_record_start).performClick();
        // The fake clock moves the whole recording length plus 100 ms: 3 seconds becomes 3100 ms,
        // so the recorder's timer passes the last full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
        // Writes 2048 bytes to the file the page records into, so there is an audio file to keep
        // when recording stops.
        try (FileOutputStream mic = new FileOutputStream(SubjectiveCommitActivity.getSDPath(page) + "answer.mp3")) {
            mic.write(new byte[2048]);
        }
        dialog.findViewById(R.id.img_record_stop).performClick();
    }

    private static int cells(SubjectiveCommitActivity page) {
        // The count includes one trailing cell for adding: two pictures give 3 cells, and pressing
        // cell 2 opens the picker again.
        return ((GridView) page.findViewById(R.id.grid_pics)).getAdapter().getCount();
    }

    private static View cell(SubjectiveCommitActivity page, int position) {
        GridView grid = page.findViewById(R.id.grid_pics);
        ListAdapter adapter = grid.getAdapter();
        // A null convertView makes the adapter build a fresh row view, and clicks on it still
        // reach the adapter's listeners.
        return adapter.getView(position, null, grid);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerWithTextPicturesVideoAndVoice() throws Exception {
        degree(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A duration of 3000 ms with no preparation delay, so the recorded answer shows 00:03 as
        // its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File gallery = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Two empty pictures in the app's DCIM folder give the picker something to return.
        for (String name : new String[]{"a.png", "b.png"}) {
            new FileOutputStream(new File(gallery, name)).close();
        }
        ShadowActivity.IntentForResult commit = submitFromPractice();
        assertEquals(SubjectiveCommitActivity.class.getName(), commit.intent.getComponent().getClassName());
        SubjectiveCommitActivity page = build(SubjectiveCommitActivity.class, commit.intent);
        // The remaining count shown on the commit page is the 2 set by degree.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_remain)).getText().toString());
        ((EditText) page.findViewById(R.id.edt_content)).setText("省、自治区、直辖市和特别行政区");

        cell(page, 0).performClick();
        pick(page, R.id.tv_pic);
        await(() -> cells(page) == 3);
        cell(page, 2).performClick();
        pick(page, R.id.tv_video);
        await(() -> cells(page) == 4);
        // After the video is added, cell 2 holds it and shows the play mark.
        assertEquals(View.VISIBLE, cell(page, 2).findViewById(R.id.img_play).getVisibility());
        cell(page, 0).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(BigImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A preview opens with the uploaded picture's URL, whose file name is 25 word characters.
        assertTrue(preview.getStringExtra("imageUrl").matches("https://localhost/cos/study-1250000000/app/osp.study/subjective/photo/\\w{25}\\.png"));
        cell(page, 1).findViewById(R.id.img_remove).performClick();
        // Removing the second picture leaves one picture, the video and the add cell.
        assertEquals(3, cells(page));

        record(page, 3);
        await(() -> page.findViewById(R.id.fl_audio).getVisibility() == View.VISIBLE);
        assertEquals("00:03", ((TextView) page.findViewById(R.id.tv_max)).getText().toString());
        ImageView play = page.findViewById(R.id.img_audio_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into playback, the button shows the stop icon and the current time reads
        // 00:01; a second press returns it to the start icon.
        assertEquals(R.mipmap.ic_audio_stop, icon(play));
        assertEquals("00:01", ((TextView) page.findViewById(R.id.tv_cur)).getText().toString());
        play.performClick();
        assertEquals(R.mipmap.ic_audio_start, icon(play));

        page.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("提交成功，请等待老师批改", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // A successful commit lowers the count from 2 to 1.
        assertEquals("1", Pdu.dp.get("p.user.degree"));
        // The host only learns of the commit when this OK result is delivered, and then marks the
        // question answered with status 1.
        shadowOf(host).receiveResult(commit.intent, Activity.RESULT_OK, null);
        assertEquals(1, host.questionsData.get(3).questionListInfo.get(0).answerStatusCode);
        assertEquals("{\"a\":\"t\",\"r\":1}", JSONObject.parseObject(host.getSubmitData("q105")).getString("answer"));
        // The newest answer comes first from list, so index 0 is this commit: one picture and the
        // video are kept as two files, and the voice under ezreal ends in .mp3.
        JSONObject kept = info(list().get(0)).getJSONObject("data");
        assertEquals(2, kept.getJSONArray("file").size());
        assertTrue(kept.getString("ezreal").endsWith(".mp3"));
        // The uploaded voice must exist as a file under the app's files directory, at the path
        // taken from its URL.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cos/study-1250000000/"
                + kept.getString("ezreal").replaceFirst("https://localhost/cos/study-1250000000/", "")).isFile());
    }

    /** Two subjective questions on one page: the first committed is the one credited. */
    @Test
    public void aCommitCountsForTheQuestionShown() {
        degree(2);
        // pt-0105 shows two subjective questions on one page; the commit is credited to q501 only,
        // and q502's submit data stays an empty object.
        open("pt-0105");
        host.btnNext.performClick();
        ShadowActivity.IntentForResult commit = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(commit.intent, Activity.RESULT_OK, null);
        assertEquals(1, host.questionsData.get(0).questionListInfo.get(0).answerStatusCode);
        assertEquals("{\"a\":\"t\",\"r\":1}", JSONObject.parseObject(host.getSubmitData("q501")).getString("answer"));
        assertEquals("{}", host.getSubmitData("q502"));
    }

    @Test
    public void aRecordingShorterThanTwoSecondsIsRefusedAndOneKeptCanBeDeleted() throws Exception {
        degree(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SubjectiveCommitActivity page = build(SubjectiveCommitActivity.class, submitFromPractice().intent);
        // One second of recording is refused with a toast and shows no audio block, while two
        // seconds are kept.
        record(page, 1);
        assertEquals("录音时间太短了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.fl_audio).getVisibility());

        record(page, 2);
        await(() -> page.findViewById(R.id.fl_audio).getVisibility() == View.VISIBLE);
        // Deleting the kept voice hides its block and brings the record button back.
        page.findViewById(R.id.img_audio_delete).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fl_audio).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_audio).getVisibility());
    }

    @Test
    public void anEmptyAnswerIsRefused() {
        degree(1);
        SubjectiveCommitActivity page = build(SubjectiveCommitActivity.class, submitFromPractice().intent);
        // An empty answer is refused with a toast, the page stays open and the count is not spent.
        page.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("请填写答案", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("1", Pdu.dp.get("p.user.degree"));

        // An intent that carries the unit but no question makes a commit fail with the retry
        // toast.
        Intent noQuestion = new Intent().putExtra("unit", host.unit);
        build(SubjectiveCommitActivity.class, noQuestion).findViewById(R.id.tv_commit).performClick();
        assertEquals("获取题目失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMarkingCountsTheQuestionLeadsToBuyingThemAndNothingIsPaid() {
        // With no count set, the submit button's text asks for a purchase and its press opens the
        // buy page.
        ShadowActivity.IntentForResult buy = submitFromPractice();
        assertEquals("购买后可提交答案", host.btnNext.getText().toString());
        assertEquals(SubjectiveBuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        SubjectiveBuyActivity page = build(SubjectiveBuyActivity.class, buy.intent);
        // The price per marking is 5.00, so the order below for 3 shows 3 × 5.00 = ￥15.00.
        assertEquals("5.00", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        GridView identities = page.findViewById(R.id.listView);
        assertEquals("VIP会员", ((JSONObject) JSONObject.toJSON(identities.getAdapter().getItem(1))).getString("name"));

        // Committing with no count entered is refused with a toast.
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入购买次数", ShadowToast.getTextOfLatestToast());
        // Identity 1 in the grid opens the identity purchase page instead of ordering marking
        // counts.
        identities.performItemClick(identities.getAdapter().getView(1, null, identities), 1, 1);
        assertEquals(UserIdentityShoppingGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ((EditText) page.findViewById(R.id.edt_content)).setText("3");
        page.findViewById(R.id.tv_commit).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(UserTransactionActivity.class.getName(), order.getComponent().getClassName());
        // Placing the order opens the transaction page and closes the buy page; the order stays
        // unpaid.
        assertTrue(page.isFinishing());
        UserTransactionActivity transaction = build(UserTransactionActivity.class, order);
        assertEquals("￥15.00", ((TextView) transaction.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("未支付", ((TextView) transaction.findViewById(R.id.tv_status)).getText().toString());

        // A cancelled result leaves the count at 0 and the button still asking for a purchase.
        shadowOf(host).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertEquals("0", Pdu.dp.get("p.user.degree"));
        assertEquals("购买后可提交答案", host.btnNext.getText().toString());
    }

    /** Hands in an answer to q105 as the commit page does. */
    private void submit(String text) {
        // The same body the commit page sends: the answer text, an empty file list and the
        // question id q105.
        JSONObject datas = new JSONObject();
        datas.put("text", text);
        datas.put("file", new ArrayList<>());
        JSONObject params = new JSONObject();
        params.put("qid", "q105");
        params.put("datas", datas);
        request("exer_doexercise", "submit_subjective", params);
    }

    private JSONObject request(String unitKey, String action, JSONObject params) {
        // A one-slot array lets the callback hand back the body; it is read after settle, once the
        // callback has run.
        final String[] reply = new String[1];
        new Api(unitKey, action, params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String body, boolean ok) {
                reply[0] = body;
            }

            @Override
            public void onError(String message) {
            }
        }, Robolectric.setupActivity(Activity.class)).request();
        settle();
        // Returns the d object inside rt of the reply body.
        return JSONObject.parseObject(reply[0]).getJSONObject("rt").getJSONObject("d");
    }

    /** The server's ids of my answers, every page. */
    private List<String> list() {
        // Each request after the first passes the id of the last answer read, and the loop stops
        // at the first empty page.
        List<String> ids = new ArrayList<>();
        JSONObject params = new JSONObject();
        for (List<Object> page; !(page = request("user_subjective", "get_subjective_list", params).getJSONArray("data")).isEmpty(); ) {
            for (Object row : page) {
                ids.add(((JSONObject) row).getString("id"));
            }
            params.put("id", ids.get(ids.size() - 1));
        }
        return ids;
    }

    private JSONObject info(String id) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        return request("user_subjective", "get_subjective_info", params);
    }

    private UserSubjectiveActivity openMyAnswers() {
        Activity home = Robolectric.setupActivity(Activity.class);
        // Opens the answer list the way home does, through the openUnit command.
        Pdu.cmd.run(home, "openUnit", CommonUtil.genClickEventJson("user_subjective", new JSONObject(), null));
        return build(UserSubjectiveActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Depth-first, so rows come out in layout order; only shown linear_content views count, and
     * each adds its parent row.
     */
    private static List<View> rows(View view, List<View> found) {
        if (view.getId() == R.id.linear_content && view.isShown()) {
            found.add((View) view.getParent());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myAnswersComeByPagesNewestFirstWithTheirState() {
        // Six new answers plus the one marked answer the account already has make 7 rows, newest
        // first: row 0 is waiting for marking, row 6 is the marked one.
        degree(6);
        for (int i = 1; i <= 6; i++) {
            submit("答案" + i);
        }
        UserSubjectiveActivity page = openMyAnswers();
        assertEquals("我的主观题", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        List<View> rows = rows(page.findViewById(R.id.erv_news), new ArrayList<>());
        assertEquals(7, rows.size());
        assertEquals("待批改", text(rows.get(0), R.id.tv_status));
        assertEquals("已批改", text(rows.get(6), R.id.tv_status));
        assertEquals("简述我国省级行政区的类型。", text(rows.get(6), R.id.tv_contnet));
        assertTrue(text(rows.get(0), R.id.tv_title).startsWith("简答题 | "));
        // two pages of five, the second asked after the first page's last answer
        assertEquals(7, list().size());
    }

    @Test
    public void deletingRemovesOnlyThatRowAndARefreshShowsTheServersList() throws Exception {
        // Two new answers plus the marked one make three rows; deleting row 1 removes only its id
        // from the server's list, and after one more answer a refresh shows three rows again.
        degree(3);
        submit("答案1");
        submit("答案2");
        UserSubjectiveActivity page = openMyAnswers();
        List<String> before = list();
        rows(page.findViewById(R.id.erv_news), new ArrayList<>()).get(1).findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals(2, rows(page.findViewById(R.id.erv_news), new ArrayList<>()).size());
        assertEquals(java.util.Arrays.asList(before.get(0), before.get(2)), list());

        submit("答案3");
        pull(page.findViewById(R.id.erv_news));
        assertEquals(3, rows(page.findViewById(R.id.erv_news), new ArrayList<>()).size());
    }

    /** A pull on the list's refresh layout. */
    private static void pull(View view) throws Exception {
        // The refresh is started by reading SwipeRefreshLayout's private mListener by reflection
        // and calling onRefresh, for each such layout in the tree.
        if (view instanceof SwipeRefreshLayout) {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
            settle();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pull(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void readAMarkedAnswerThenEditAnUnmarkedOne() {
        degree(1);
        submit("省和市");
        UserSubjectiveActivity list = openMyAnswers();
        List<View> rows = rows(list.findViewById(R.id.erv_news), new ArrayList<>());

        // Row 1 is the account's marked answer: it shows the teacher's comment and picture, the
        // bottom bar and the explanation, and no update button.
        rows.get(1).findViewById(R.id.linear_content).performClick();
        SubjectiveInfoActivity marked = build(SubjectiveInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("主观题详情", ((TextView) marked.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertTrue(((TextView) marked.findViewById(R.id.tv_question_content)).getText().toString().contains("简述我国省级行政区的类型。"));
        assertEquals("省、自治区、直辖市、特别行政区。", ((TextView) marked.findViewById(R.id.tv_my_answer)).getText().toString());
        assertTrue(((TextView) marked.findViewById(R.id.tv_teacher_answer)).getText().toString().startsWith("老师评语：要点齐全"));
        assertEquals(1, ((GridView) marked.findViewById(R.id.grid_teacher_pics)).getAdapter().getCount());
        assertEquals(View.VISIBLE, marked.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("省、自治区、直辖市、特别行政区四类。", ((TextView) marked.findViewById(R.id.tv_parseman_content)).getText().toString().trim());
        assertEquals(View.GONE, marked.findViewById(R.id.tv_update).getVisibility());

        // Row 0 is the new, unmarked answer: no bottom bar, and its update button opens the commit
        // page for a result, with the old text filled in and the count row hidden.
        rows.get(0).findViewById(R.id.linear_content).performClick();
        SubjectiveInfoActivity mine = build(SubjectiveInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_bottom).getVisibility());
        mine.findViewById(R.id.tv_update).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        SubjectiveCommitActivity page = build(SubjectiveCommitActivity.class, edit.intent);
        assertEquals("更新答案", ((TextView) page.findViewById(R.id.tv_commit)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_count).getVisibility());
        EditText answer = page.findViewById(R.id.edt_content);
        assertEquals("省和市", answer.getText().toString());
        answer.setText("省、自治区、直辖市和特别行政区");
        page.findViewById(R.id.tv_commit).performClick();
        settle();
        assertTrue(page.isFinishing());
        // The edited text shows on the detail page only after the OK result is delivered to it.
        shadowOf(mine).receiveResult(edit.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("省、自治区、直辖市和特别行政区", ((TextView) mine.findViewById(R.id.tv_my_answer)).getText().toString());
        assertEquals("0", Pdu.dp.get("p.user.degree"));
    }

    /** A kept voice answer is prepared while the page stays answerable; its length shows when it is ready. */
    @Test
    public void anAnswersVoiceLoadsWithoutHoldingThePage() {
        // Duration 3000 ms with a 5000 ms preparation delay: the page must be built in less than
        // 5000 ms, so the voice is prepared without blocking it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 5000));
        degree(1);
        JSONObject datas = new JSONObject();
        datas.put("text", "省和市");
        datas.put("file", new ArrayList<>());
        datas.put("ezreal", "https://localhost/cos/study-1250000000/app/osp.study/subjective/audio/a.mp3");
        JSONObject params = new JSONObject();
        params.put("qid", "q105");
        params.put("datas", datas);
        request("exer_doexercise", "submit_subjective", params);
        // An intent with an answer id and the list's unit opens the commit page for editing that
        // answer.
        Intent edit = new Intent().putExtra("id", list().get(0)).putExtra("unit", openMyAnswers().unit);
        long start = SystemClock.uptimeMillis();
        SubjectiveCommitActivity page = build(SubjectiveCommitActivity.class, edit);
        assertEquals("省和市", ((EditText) page.findViewById(R.id.edt_content)).getText().toString());
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_audio).getVisibility());
        assertEquals("00:03", ((TextView) page.findViewById(R.id.tv_max)).getText().toString());
    }

    @Test
    public void aQuestionEndingInTwoImagesShowsBoth() {
        degree(1);
        // The shared question's stem is changed so the answer carries two image tags, and restored
        // in finally so later tests see the old stem even if submit throws.
        JSONObject question = TestAccount.question("q105").getJSONObject("c");
        String kept = question.getString("c");
        String image = "[img=android.resource://cn.net.valnoza.study/drawable/exer_figure(100,60)]";
        question.put("c", "看图回答。" + image + image);
        try {
            submit("省和市");
        } finally {
            question.put("c", kept);
        }
        UserSubjectiveActivity list = openMyAnswers();
        rows(list.findViewById(R.id.erv_news), new ArrayList<>()).get(0).findViewById(R.id.linear_content).performClick();
        SubjectiveInfoActivity answer = build(SubjectiveInfoActivity.class, shadowOf(list).getNextStartedActivity());
        // Each image tag shows as [img] in the text, so both images are kept.
        assertEquals("看图回答。[img][img]", ((TextView) answer.findViewById(R.id.tv_question_content)).getText().toString());
    }

    @Test
    public void aVoiceAnswerShowsItsLengthOnceLoadedWithoutHoldingThePage() {
        degree(1);
        // A 2000 ms preparation delay: the detail page has to be built in less time than that, and
        // its length shows after two seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 2000));
        JSONObject params = JSONObject.parseObject("{\"qid\":\"q105\",\"datas\":{\"text\":\"省和市\",\"file\":[],"
                + "\"ezreal\":\"https://localhost/cos/answer.mp3\"}}");
        request("exer_doexercise", "submit_subjective", params);
        UserSubjectiveActivity list = openMyAnswers();
        rows(list.findViewById(R.id.erv_news), new ArrayList<>()).get(0).findViewById(R.id.linear_content).performClick();
        long start = SystemClock.uptimeMillis();
        SubjectiveInfoActivity answer = build(SubjectiveInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(SystemClock.uptimeMillis() - start < 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:03", ((TextView) answer.findViewById(R.id.tv_max)).getText().toString());
    }

    @Test
    public void backFromAnAnswerClosesItAndTheList() {
        UserSubjectiveActivity list = openMyAnswers();
        rows(list.findViewById(R.id.erv_news), new ArrayList<>()).get(0).findViewById(R.id.linear_content).performClick();
        SubjectiveInfoActivity answer = build(SubjectiveInfoActivity.class, shadowOf(list).getNextStartedActivity());
        // Back from an answer's details finishes both the details and the list.
        answer.onBackPressed();
        assertTrue(answer.isFinishing());
        assertTrue(list.isFinishing());
    }
}
