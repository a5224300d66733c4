/*
 * Builds a read-only review of a handed-in paper as a list of pages and drives a ViewPager and a
 * single next button over them. initData reads the attempt's results from the intent, doBusiness
 * starts loading, and onConstructUnitData turns the server reply into page JSON strings in uiData:
 * one cover page per group, followed by that group's question pages. refreshBtnNext and
 * onViewClicked share curPagePos and nextType. The first sets the button label and nextType for
 * the page shown, and the second acts on nextType when the button is pressed. Favourite flags live
 * in submitData, and onActivityResult edits uiData or moves the pager when the note editor or the
 * answer card returns.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis of a handed-in paper (extra "result": the attempt with its results {qid: {a, r, s}}):
 * the paper fetched again with the notes, a cover page for each group (type 2), then its questions
 * (type 3) with the answer given, the key and the analysis, read only.
 */
public class ExamParseActivity extends BaseActivity {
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
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;

    /**
     * Font sizes for 24, 28, 30 and 32, scaled through the app style in initData.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int screenHeight;
    public int screenWidth;
    /**
     * Index into uiData of the page shown; set by the page listener and read by refreshBtnNext,
     * onViewClicked and lastQ2CalBtnText.
     */
    public int curPagePos;
    /**
     * The next button's action: 3 finishes the activity, 2 moves to the next question or page; it
     * is set only while the label is computed.
     */
    public int nextType;
    /**
     * Icon strings and correction config from the doexam page, filled in onConstructUnitData.
     */
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    public String correctionData;
    /**
     * Whether the user's subject setting qualifies for the analysis, checked once in initData.
     */
    public boolean isParsePermissions;
    /**
     * One JSON string per pager page, {uiList, qdInfo}; uiList holds entries {type, data}, where
     * type 2 is a group cover and type 3 is a question.
     */
    public List<String> uiData = new ArrayList<>();
    public TextView btnNext;
    public ViewPager vpContent;
    /**
     * Per-question results {a, r, s} keyed by question id, taken from the "result" extra.
     */
    private JSONObject results;
    /**
     * Local records keyed by question id, created lazily by record(); only the favourite flag is
     * stored.
     */
    private JSONObject submitData = new JSONObject();
    /**
     * One bean per group holding its questions and the answers given, serialized for the answer
     * card.
     */
    private List<ExerGroupBean> questionsData = new ArrayList<>();
    private ExamParsePagerAdapter pagerAdapter;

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
        // The "result" extra must be JSON with a "results" object, and later lookups expect an
        // entry for each question id of the paper.
        results = JsonUtil.toJSONObject(getIntent().getStringExtra("result")).getJSONObject("results");
        isParsePermissions = CommonUtil.checkQualification("parse", Pdu.dp.get("p.user.setting.subject"));
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ButterKnife.bind(this, contentView);
        btnNext = (TextView) findViewById(R.id.btn_next);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        // The timer frame of the shared layout is hidden, since a review has no clock.
        findViewById(R.id.fl_time).setVisibility(View.GONE);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        flLoading.setVisibility(View.GONE);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps curPagePos in step with the pager before the label is recomputed.
                curPagePos = position;
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        // The indicator is stopped at the start of onConstructUnitData, whether loading succeeded
        // or not.
        loading.start();
        constructUnitData();
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        loading.finish();
        JSONObject reply = JsonUtil.toJSONObject(extra);
        if (!ok) {
            // On failure the reply's rt.e message is shown, or the raw extra when it is not JSON,
            // and no pages are built.
            Alert.open(reply == null ? extra : JsonUtil.getJsonData(reply, "rt.e"));
            return;
        }
        // The same doexam config object is later attached to every question entry.
        JSONObject doexam = JsonUtil.toJSONObject(unitData).getJSONObject("data").getJSONObject("pages").getJSONObject("doexam");
        favoriteUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.favorite"));
        favoriteActiveUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.favorite_active"));
        questionUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.question"));
        writenoteUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "icons.writenote"));
        correctionData = JsonUtil.getJsonData(doexam, "correction");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "topbar.btn_left.icon")), Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(doexam, "topbar.menu.icon")), Style.gray2, ivMenu);
        // rt.d holds the favourites list, the paper with its groups, the notes keyed by question
        // id, and the parseman object.
        JSONObject d = reply.getJSONObject("rt").getJSONObject("d");
        // Favourites from the server are marked first, so getSubmitData reports them before any
        // toggle.
        for (Object qid : d.getJSONArray("favorites")) {
            record((String) qid).put("favorite", true);
        }
        JSONArray groups = d.getJSONObject("paper").getJSONArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONObject cover = new JSONObject();
            cover.put("cur_group_index", g);
            cover.put("group_title", group.getString("title"));
            cover.put("group_desc", group.getString("desc"));
            // Each group opens with its own cover page holding a single type-2 entry.
            addPage(new JSONArray().fluentAdd(entry(2, cover)), null);
            JSONArray questions = group.getJSONArray("questions");
            ExerGroupBean groupBean = new ExerGroupBean();
            groupBean.title = group.getString("title");
            groupBean.questionList = questions.toJavaList(ExerQuestionsBean.class);
            groupBean.questionListInfo = new ArrayList<>();
            JSONArray uiList = new JSONArray();
            for (int q = 0; q < questions.size(); q++) {
                String qid = questions.getJSONObject(q).getString("id");
                // The result is read unguarded, so results must contain this id; the given answer
                // and result code also go into the group bean for the answer card.
                JSONObject result = results.getJSONObject(qid);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.answerSelect = result.getString("a");
                info.answerStatusCode = result.getIntValue("r");
                groupBean.questionListInfo.add(info);
                JSONObject data = new JSONObject();
                data.put("cur_group_index", g);
                data.put("cur_question_index", q);
                data.put("max_size", questions.size());
                // Both sizes are the group's question count; for example, a group of 4 gives
                // max_size 4 and cur_question_index 0 to 3.
                data.put("group_size", questions.size());
                data.put("group_title", group.getString("title"));
                data.put("question_type", group.getString("type_name"));
                data.put("answerStatusCode", info.answerStatusCode);
                data.put("question", questions.getJSONObject(q));
                data.put("doexam", doexam);
                data.put("note", d.getJSONObject("notes").getJSONObject(qid));
                data.put("parseman", d.getJSONObject("parseman"));
                uiList.add(entry(3, data));
                // A group without qdInfo gets one page per question, because the list is flushed
                // after each entry. A group with qdInfo keeps collecting, so 3 questions make one
                // cover plus one page of three entries rather than one cover plus three pages.
                if (group.getJSONArray("qdInfo") == null) {
                    addPage(uiList, null);
                    uiList = new JSONArray();
                }
            }
            // Flushes a qdInfo group's collected entries as a single page carrying that qdInfo;
            // for groups without qdInfo the list is already empty here.
            if (!uiList.isEmpty()) {
                addPage(uiList, group.getJSONArray("qdInfo"));
            }
            questionsData.add(groupBean);
        }
        // The adapter receives uiData only after every page is built.
        pagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        // Sets the label for page 0, which raises no page-selected event.
        refreshBtnNext();
    }

    private static JSONObject entry(int type, JSONObject data) {
        JSONObject entry = new JSONObject();
        entry.put("type", type);
        entry.put("data", data);
        return entry;
    }

    /**
     * Pages are stored as JSON strings, so any later edit must parse the string, change it and set
     * it back into uiData.
     */
    private void addPage(JSONArray uiList, JSONArray qdInfo) {
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        page.put("qdInfo", qdInfo);
        uiData.add(page.toJSONString());
    }

    /**
     * Returns the question's record, creating and storing an empty one on first use, so callers
     * can put into it directly.
     */
    private JSONObject record(String qid) {
        JSONObject record = submitData.getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            submitData.put(qid, record);
        }
        return record;
    }

    /** Names the button for the page shown; a question page names it for its question shown. */
    private void refreshBtnNext() {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // 1 while a later page exists, 0 on the last one; for example, with 5 pages, position 4
        // gives 0.
        int nextPageType = curPagePos < uiData.size() - 1 ? 1 : 0;
        // A cover page is labelled through nextType2Or3, which sets nextType 2.
        if (uiList.getJSONObject(0).getIntValue("type") == 2) {
            btnNext.setText(nextType2Or3(nextPageType, 0, uiList, "0", "1"));
            return;
        }
        // A question page's fragment is read as ExamParseParentFragmentExer to get the child
        // shown; that child's question id decides the label on the last page.
        int child = ((ExamParseParentFragmentExer) pagerAdapter.getItem(curPagePos)).curChildPagerPos;
        String qid = JsonUtil.getJsonData(uiList.getJSONObject(child), "data.question.id");
        btnNext.setText(nextPageType == 0 ? lastQ2CalBtnText(qid, 0) : nextType2Or3(nextPageType, child, uiList, "", ""));
    }

    /** The answer given and its result code (1 right, 2 wrong, 3 partly right), null when unanswered. */
    public JSONObject getParseAnswer(String qid) {
        JSONObject result = results.getJSONObject(qid);
        return result == null || TextUtils.isEmpty(result.getString("a")) ? null : result;
    }

    /** The record {favorite} kept for the question, "{}" when there is none. */
    public String getSubmitData(String qid) {
        JSONObject record = submitData.getJSONObject(qid);
        return record == null ? "{}" : record.toJSONString();
    }

    /** A favourite toggle, sent to the server. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // The local flag is updated before the request, so getSubmitData reflects the toggle even
        // if the server rejects it; a rejection or an error only shows an alert.
        record(qid).put("favorite", favorite);
        JSONObject params = new JSONObject();
        params.put("qid", qid);
        params.put("favorite", favorite);
        new Api(unit.unitKey, "favorite", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                // Success means rt.s is the string "true"; anything else shows rt.e.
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

    /** On the last page: done after its last question, else the next question. */
    public String lastQ2CalBtnText(String qid, int nextPageType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // Compares against the question id of the last entry on the current page; a match sets
        // nextType 3, so the next press finishes.
        if (qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(uiList.size() - 1), "data.question.id"))) {
            nextType = 3;
            return "完成";
        }
        nextType = 2;
        return "下一题";
    }

    /** Before the last page: the next question or page (nextType 2). */
    public String nextType2Or3(int nextPageType, int childPos, JSONArray uiList, String cur_question_index, String max_size) {
        // Sets nextType 2 and returns the next-question label, whatever the arguments.
        nextType = 2;
        return "下一题";
    }

    @OnClick({R.id.fl_back, R.id.fl_menu, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_menu:
                // Opens the answer card with the group beans; the question picked comes back in
                // onActivityResult under request code 2.
                Intent intent = new Intent(this, ExamAnswerCardActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("parse", JSON.toJSONString(questionsData));
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_next:
                Fragment page = pagerAdapter.getItem(curPagePos);
                // nextType 3 finishes. Otherwise a question page with a later child moves within
                // itself, and any other case moves the outer pager, whose listener then refreshes
                // the label.
                if (nextType == 3) {
                    finish();
                } else if (page instanceof ExamParseParentFragmentExer
                        && ((ExamParseParentFragmentExer) page).curChildPagerPos < ((ExamParseParentFragmentExer) page).curChildPagerTotal - 1) {
                    ((ExamParseParentFragmentExer) page).setCurrent(((ExamParseParentFragmentExer) page).curChildPagerPos + 1);
                } else {
                    vpContent.setCurrentItem(curPagePos + 1);
                }
                break;
        }
    }

    /** A note written (request 7) shows in its question's notes; from the answer card, the question picked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved note is written into note.self.c of every entry with that question id, on every
        // page.
        if (requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) {
            for (int i = 0; i < uiData.size(); i++) {
                JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
                for (Object entry : page.getJSONArray("uiList")) {
                    if (data.getStringExtra("qId").equals(JsonUtil.getJsonData((JSONObject) entry, "data.question.id"))) {
                        ((JSONObject) entry).getJSONObject("data").getJSONObject("note").getJSONObject("self").put("c", data.getStringExtra("noteContent"));
                    }
                }
                // Every page string is rewritten, changed or not, before the adapter gets the
                // whole list.
                uiData.set(i, page.toJSONString());
            }
            pagerAdapter.setuiDataList(uiData, true);
            return;
        }
        // Only an OK answer-card result that carries data moves the pager.
        if (requestCode != 2 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Missing indices default to 0, which is the first question of the first group.
        int g = data.getIntExtra("group", 0);
        int q = data.getIntExtra("question", 0);
        for (int i = 0; i < uiData.size(); i++) {
            JSONArray uiList = JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList");
            for (int j = 0; j < uiList.size(); j++) {
                JSONObject entry = uiList.getJSONObject(j);
                // Indices are compared as strings with the values stored at build time, and the
                // first matching question entry wins.
                if (entry.getIntValue("type") == 3 && JsonUtil.getJsonData(entry, "data.cur_group_index").equals(String.valueOf(g))
                        && JsonUtil.getJsonData(entry, "data.cur_question_index").equals(String.valueOf(q))) {
                    // Jumps to the page without animation, then selects the question's child
                    // within it.
                    vpContent.setCurrentItem(i, false);
                    ((ExamParseParentFragmentExer) pagerAdapter.getItem(i)).setCurrent(j);
                    return;
                }
            }
        }
    }
}
