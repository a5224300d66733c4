/*
 * Rebuilds the paper kept by ExamDataUtil into a list of page JSON strings, uiData, which
 * ExamDoPagerAdapter turns into pages. Answers and favourites are kept per question in submitData
 * and accessed through getSubmitData, setSubmitData and deleteSubmitDataById. initData must run
 * before onConstructUnitData, which reads paper and questionsData; the locally built unit data
 * only supplies icons. While the screen is resumed, a Handler ticks once a second, adding to used
 * and writing the paper back. When the time runs out or the answer card confirms, handIn posts the
 * answers and, on success, clears the kept paper and opens the result card.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.valnoza.study.units.exam_doexam.dialog.CommonDialog;
import cn.net.valnoza.study.units.exam_doexam.model.ExamDataUtil;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sitting the paper kept by ExamDataUtil: a cover page for each group (type 2), then its questions
 * (type 3; a group with shared material on one page, every other question on a page of its own).
 * The answers are kept on the device as they are given, the time left counts down and, when it
 * runs out or the answer card says so, the paper is handed in and its result shown on the card.
 * The bottom button: nextType 1 confirm the picks, 2 next, 3 the answer card after the last.
 */
public class ExamDoexamActivity extends BaseActivity {
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;

    /**
     * Font sizes taken from the app style, measured once in initData.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    /**
     * Screen size in pixels, read once in initData.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Index of the outer page shown. It moves only after the page being left has been graded.
     */
    public int curPagePos;
    /**
     * This is set as a side effect of computing the button text. It matches the text shown only
     * after refreshBtnNext or one of the two text helpers has run.
     */
    public int nextType;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    /**
     * One JSON string per outer page, holding uiList (entries of type and data) and qdInfo. It is
     * filled only in onConstructUnitData, and each string is parsed again whenever it is read.
     */
    public List<String> uiData = new ArrayList<>();
    /**
     * Groups with their answer entries, in the paper's order. The whole list is written back to
     * ExamDataUtil after each answer change, and handIn reads the answers from it.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public TextView btnNext;
    public ViewPager vpContent;
    /**
     * The kept paper. Its used field counts the seconds spent and is advanced by tick.
     */
    private JSONObject paper;
    /**
     * Keyed by question id. Each record may hold a favorite flag and an answer.
     */
    private JSONObject submitData = new JSONObject();
    private ExamDoPagerAdapter pagerAdapter;
    private final Handler handler = new Handler();
    /**
     * This guard stops startClock from queuing a second tick when onResume or the pause dialog
     * calls it while one is already pending.
     */
    private boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second and saves the paper, so leaving and reopening resumes from
            // the saved used. For example, with duration 30 and used 1799, one more tick makes
            // used 1800 and time left 0, and the paper is handed in.
            paper.put("used", paper.getIntValue("used") + 1);
            ExamDataUtil.getInstance().setUnitData(paper.toJSONString());
            showTime();
            if (timeLeft() <= 0) {
                stopClock();
                handIn();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** Seconds as mm:ss. */
    public static String clock(int seconds) {
        // Minutes are not wrapped into hours. For example, 3725 seconds becomes "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_doexam;
    }

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Reads the paper and answers that the cover's begin wrote. onConstructUnitData depends on
        // both being present.
        paper = JsonUtil.toJSONObject(ExamDataUtil.getInstance().getUnitData());
        questionsData = JSON.parseArray(ExamDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);
        // Each favourite id from the cover is marked in submitData before any page is built. The
        // extra must be a JSON array of strings, and "[]" when there are none.
        for (Object qid : JSON.parseArray(getIntent().getStringExtra("favorites"))) {
            record((String) qid).put("favorite", true);
        }
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ButterKnife.bind(this, contentView);
        btnNext = (TextView) findViewById(R.id.btn_next);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tv_time.setTextColor(Style.black1);
        flLoading.setVisibility(View.GONE);
        // The timer is hidden only when the cover's switch stored "false"; the clock keeps
        // counting either way.
        tv_time.setVisibility("false".equals(Pdu.dp.get("l.exam.showTime")) ? View.GONE : View.VISIBLE);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // curPagePos still names the page being left at this point, so its unconfirmed
                // picks are graded before the index moves.
                Fragment left = pagerAdapter.getItem(curPagePos);
                if (left instanceof ExamDoParentFragmentExer) {
                    gradePicks(curPagePos, ((ExamDoParentFragmentExer) left));
                }
                curPagePos = position;
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Builds the unit data locally. The result arrives in onConstructUnitData, which uses
        // neither ok nor extra.
        constructUnitData(LOCAL);
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        JSONObject doexam = JsonUtil.toJSONObject(unitData).getJSONObject("data").getJSONObject("pages").getJSONObject("doexam");
        favoriteUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.favorite"));
        favoriteActiveUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.favorite_active"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "topbar.btn_left.icon")), Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "topbar.menu.icon")), Style.gray2, ivMenu);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "topbar.time.icon")), Style.gray2, ivTime);
        // Each group adds a cover page and then its questions. Without qdInfo, each question is
        // flushed to its own page as soon as it is added. With qdInfo, the questions collect into
        // a single page that also carries the shared material. For example, a group of 3 questions
        // gives 4 pages without qdInfo and 2 pages with it.
        JSONArray groups = paper.getJSONArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONObject cover = new JSONObject();
            cover.put("cur_group_index", g);
            cover.put("group_title", group.getString("title"));
            cover.put("group_desc", group.getString("desc"));
            addPage(entry(2, cover), null);
            JSONArray questions = group.getJSONArray("questions");
            JSONArray uiList = new JSONArray();
            for (int q = 0; q < questions.size(); q++) {
                JSONObject data = new JSONObject();
                // These indexes are stored so that onActivityResult can find the entry for the
                // group and question picked on the answer card.
                data.put("cur_group_index", g);
                data.put("cur_question_index", q);
                data.put("max_size", questions.size());
                data.put("group_title", group.getString("title"));
                data.put("question_type", group.getString("type_name"));
                data.put("question", questions.getJSONObject(q));
                uiList.add(entry(3, data));
                // questionsData must list groups and questions in the paper's order, as begin
                // writes them. Answers kept from an earlier session are copied into submitData so
                // the pages show them again, and s falls back to 0 when no score was stored.
                ExerGroupBean.QuestionBean info = questionsData.get(g).questionListInfo.get(q);
                if (!TextUtils.isEmpty(info.answerSelect)) {
                    JSONObject answer = new JSONObject();
                    answer.put("a", info.answerSelect);
                    answer.put("r", info.answerStatusCode);
                    answer.put("g", g);
                    answer.put("s", info.answerScore == null ? 0 : info.answerScore);
                    record(questions.getJSONObject(q).getString("id")).put("answer", answer);
                }
                if (group.getJSONArray("qdInfo") == null) {
                    addPage(uiList, null);
                    uiList = new JSONArray();
                }
            }
            if (!uiList.isEmpty()) {
                addPage(uiList, group.getJSONArray("qdInfo"));
            }
        }
        // The button text, the timer text and the clock start only once the pages exist. Until
        // then, onResume leaves the clock stopped.
        pagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        refreshBtnNext();
        showTime();
        startClock();
    }

    private static JSONObject entry(int type, JSONObject data) {
        JSONObject entry = new JSONObject();
        entry.put("type", type);
        entry.put("data", data);
        return entry;
    }

    /**
     * A single entry is wrapped in a one-element array, so every page's uiList is an array. qdInfo
     * stays null for pages that hold a single question.
     */
    private void addPage(Object uiList, JSONArray qdInfo) {
        JSONObject page = new JSONObject();
        page.put("uiList", uiList instanceof JSONArray ? uiList : new JSONArray().fluentAdd(uiList));
        page.put("qdInfo", qdInfo);
        uiData.add(page.toJSONString());
    }

    /**
     * Creates and stores an empty record on first use, so callers can put into the result
     * directly. Reading through getSubmitData creates nothing.
     */
    private JSONObject record(String qid) {
        JSONObject record = submitData.getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            submitData.put(qid, record);
        }
        return record;
    }

    /** Grades the picks left unconfirmed on the question shown when its page is swiped away. */
    private void gradePicks(int page, ExamDoParentFragmentExer fragment) {
        // A page whose view is gone has nothing shown to grade.
        if (fragment.getView() == null) {
            return;
        }
        JSONObject question = JsonUtil.toJSONObject(uiData.get(page)).getJSONArray("uiList")
                .getJSONObject(fragment.curChildPagerPos).getJSONObject("data").getJSONObject("question");
        // The analysis is shown for the child question displayed, and only when that question's
        // data in uiData carries a userAnswer.
        if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
            fragment.showParse2ChildPage(page, fragment.curChildPagerPos);
        }
    }

    /** Names the button for the page shown; a question page names it for its question shown. */
    private void refreshBtnNext() {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // This is 1 while a later page exists and 0 on the last page. For example, with 5 pages it
        // is 0 only at index 4.
        int nextPageType = curPagePos < uiData.size() - 1 ? 1 : 0;
        // A cover page always gets the start text. A question page uses the child question shown,
        // which on the last page is compared with the page's final question.
        if (uiList.getJSONObject(0).getIntValue("type") == 2) {
            btnNext.setText(nextType2Or3(nextPageType, 0, uiList, "0", "1"));
            return;
        }
        int child = ((ExamDoParentFragmentExer) pagerAdapter.getItem(curPagePos)).curChildPagerPos;
        String qid = JsonUtil.getJsonData(uiList.getJSONObject(child), "data.question.id");
        nextType = 3;
        btnNext.setText(nextPageType == 0 ? lastQ2CalBtnText(qid, 0) : nextType2Or3(nextPageType, child, uiList, "", ""));
    }

    /** The record {favorite, answer {a, r, g, s}} kept for the question, "{}" when there is none. */
    public String getSubmitData(String qid) {
        JSONObject record = submitData.getJSONObject(qid);
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * Keeps the question's answer (when given) with the paper on the device; a change without an
     * answer is a favourite toggle, sent to the server.
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // The favourite flag is stored on every call. When an answer is given, questionsData is
        // saved as it stands and nothing is sent; handIn later takes the answers from
        // questionsData, not from this record.
        record(qid).put("favorite", favorite);
        if (answer != null) {
            record(qid).put("answer", answer);
            ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("qid", qid);
        params.put("favorite", favorite);
        // The favourite change is sent at once. A reply without rt.s equal to "true" shows rt.e,
        // and the flag stays as it was set locally.
        new Api(unit.unitKey, "favorite", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                if (!"true".equals(JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "rt.e"));
                }
            }

            @Override
            public void onError(String msg) {
                Alert.open("服务器忙");
            }
        }, this).request();
    }

    /** A cleared answer: the question is unanswered again, on the device too. */
    public void deleteSubmitDataById(String qid) {
        // Removes only the answer and keeps the favourite flag; questionsData is then saved as it
        // stands.
        record(qid).remove("answer");
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
    }

    /** On the last page: the answer card after its last question, else the next question. */
    public String lastQ2CalBtnText(String qid, int nextPageType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // Compares the shown question with the id of the page's last entry. For example, on a last
        // page with questions a, b and c, showing c gives 交卷, and a or b gives 下一题.
        if (qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(uiList.size() - 1), "data.question.id"))) {
            nextType = 3;
            return "交卷";
        }
        nextType = 2;
        return "下一题";
    }

    /** Before the last page: the next question or page (nextType 2). */
    public String nextType2Or3(int nextPageType, int childPos, JSONArray uiList, String cur_question_index, String max_size) {
        nextType = 2;
        // A cover page gets the start text and a question page the next-question text. Both set
        // the button to advance.
        return uiList.getJSONObject(0).getIntValue("type") == 2 ? "开始答题" : "下一题";
    }

    @OnClick({R.id.fl_back, R.id.fl_menu, R.id.fl_time, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_menu:
                openAnswerCard();
                break;
            case R.id.fl_time:
                // The clock stops while the pause dialog is open. The dialog's close callback
                // restarts it, whichever way it closes.
                stopClock();
                new CommonDialog(this, R.style.AlertDialogStyle, 1, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        startClock();
                    }
                }).setTitle("考试已暂停").setDesc("剩余时间 " + clock(timeLeft())).setPositiveButton("继续考试").show();
                break;
            case R.id.btn_next:
                // The click follows the stored nextType: 3 opens the card, and 2 moves to the next
                // child question when this page has one left, or otherwise to the next outer page.
                Fragment page = pagerAdapter.getItem(curPagePos);
                if (nextType == 1) {
                    ((ExamDoParentFragmentExer) page).choose2complete();
                } else if (nextType == 3) {
                    openAnswerCard();
                } else if (page instanceof ExamDoParentFragmentExer
                        && ((ExamDoParentFragmentExer) page).curChildPagerPos < ((ExamDoParentFragmentExer) page).curChildPagerTotal - 1) {
                    ((ExamDoParentFragmentExer) page).vpChildContent.setCurrentItem(((ExamDoParentFragmentExer) page).curChildPagerPos + 1);
                } else {
                    vpContent.setCurrentItem(curPagePos + 1);
                }
                break;
        }
    }

    private void openAnswerCard() {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("unit", unit);
        // Passes the seconds left for the card's hand-in dialog. Request code 2 is not checked on
        // return.
        intent.putExtra("timeLeft", timeLeft());
        startActivityForResult(intent, 2);
    }

    /** From the answer card: hand in, or go to the question picked (group, question). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card closed without RESULT_OK or without data, for example by its back button, leaves
        // the sitting as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("handIn", false)) {
            handIn();
            return;
        }
        int g = data.getIntExtra("group", 0);
        int q = data.getIntExtra("question", 0);
        // Searches every page for the type 3 entry with the picked group and question indexes,
        // compared as strings. The outer pager jumps there without animation, and the fragment
        // shows that entry; if no entry matches, the pager stays where it was.
        for (int i = 0; i < uiData.size(); i++) {
            JSONArray uiList = JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList");
            for (int j = 0; j < uiList.size(); j++) {
                JSONObject entry = uiList.getJSONObject(j);
                if (entry.getIntValue("type") == 3 && JsonUtil.getJsonData(entry, "data.cur_group_index").equals(String.valueOf(g))
                        && JsonUtil.getJsonData(entry, "data.cur_question_index").equals(String.valueOf(q))) {
                    vpContent.setCurrentItem(i, false);
                    ((ExamDoParentFragmentExer) pagerAdapter.getItem(i)).setCurrent(j);
                    return;
                }
            }
        }
    }

    private int timeLeft() {
        // duration is in minutes and used is in seconds, and the result is floored at 0. For
        // example, 45 minutes with 2710 seconds used gives 0 rather than -10.
        return Math.max(0, paper.getIntValue("duration") * 60 - paper.getIntValue("used"));
    }

    private void showTime() {
        tv_time.setText(clock(timeLeft()));
    }

    private void startClock() {
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void stopClock() {
        ticking = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the pages are built there is nothing to time, so resuming then leaves the clock
        // stopped. onConstructUnitData starts it later.
        if (pagerAdapter != null) {
            startClock();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time spent away from the screen is not counted.
        stopClock();
    }

    /** Hands the answers to the server, which grades them; the paper leaves the device and the card shows the result. */
    private void handIn() {
        stopClock();
        JSONObject answers = new JSONObject();
        // Only answered questions are sent, keyed by question id, so a blank paper sends an empty
        // answers object.
        for (ExerGroupBean group : questionsData) {
            for (int q = 0; q < group.questionList.size(); q++) {
                if (!TextUtils.isEmpty(group.questionListInfo.get(q).answerSelect)) {
                    answers.put(group.questionList.get(q).id, group.questionListInfo.get(q).answerSelect);
                }
            }
        }
        JSONObject params = new JSONObject();
        params.put("no", paper.getString("no"));
        params.put("used", paper.getIntValue("used"));
        params.put("answers", answers);
        loading.start();
        new Api(unit.unitKey, "hand_in", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(json);
                if (!"true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.e"));
                    return;
                }
                // The kept paper is cleared only on success. After a failed hand-in it stays on
                // the device, and the cover offers to continue it.
                ExamDataUtil.getInstance().setQuestionData("");
                ExamDataUtil.getInstance().setUnitData("");
                Intent intent = new Intent(ExamDoexamActivity.this, ExamAnswerCardActivity.class);
                intent.putExtra("unit", unit);
                // The reply's rt.d becomes the card's result, so it must hold what the card reads:
                // score, total, ranking, used, status, groups and no.
                intent.putExtra("result", reply.getJSONObject("rt").getJSONObject("d").toJSONString());
                startActivity(intent);
                // Finishing returns below the result card just started. When that card is closed,
                // the screen that opened the sitting comes back and loads again without the kept
                // paper.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open("服务器忙");
            }
        }, this).request();
    }
}
