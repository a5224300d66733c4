/*
 * Runs a practice session for one point, from loading its questions to submitting them. doBusiness
 * starts loading and asks for the unit data. onConstructUnitData turns the server's groups into
 * uiData (one JSON string per outer page) and questionsData, then hands the page strings to the
 * pager adapter. The page fragments read and write the per-question records through getSubmitData
 * and setSubmitData. The bottom button is renamed by refreshBtnNext and acts by nextType. After
 * the last question, submit sends the answers and openParse starts the review. Results from the
 * review and from note writing replace or patch uiData, which is then handed back to the adapter.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exer_doexercise.adapter.page.ExerDoPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice of one point: the server's construct reply gives the point's question groups. Each
 * group with shared material (qdInfo) is one page of questions, every other question a page of
 * its own. The host keeps each question's record {answer, favorite, wstatus}, names and runs the
 * bottom button (nextType 1 confirm the picks, 2 see the analysis, 3 next or finish, 4 submit a
 * subjective answer) and, after the last question, hands the answers to the server and closes.
 */
public class ExerDoexerciseActivity extends BaseActivity {
    /**
     * Text sizes the pages read, taken in initData from the app style; the two dynamic ones are
     * asked for with the flag true.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int sp28dynamic;
    public int sp30dynamic;
    /**
     * Display size in pixels, read once in initData for the pages to use.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Index into uiData of the outer page shown, kept by onPageSelected; currentPage, shownEntry,
     * nextPageType and openParse all read it.
     */
    public int curPagePos;
    /**
     * Set only by nextType2Or3 as a side effect of naming the button; while it is still 0 the
     * click handler's switch matches no case and does nothing.
     */
    public int nextType;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    public String ShareIcon;
    /**
     * One JSON string per outer page, {uiList, qdInfo}, each uiList entry {type: 3, data:
     * question}; readers parse a fresh copy each time, so a change only sticks when the page
     * string is written back, as onActivityResult does.
     */
    public List<String> uiData = new ArrayList<>();
    /**
     * One bean per server group in server order, indexed by the cur_group_index copied into each
     * question; openParse reads each question's answerStatusCode from here.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public TextView btnNext;
    public ViewPager vpContent;
    /** Only a dynamic exercise has one; a point's practice has none. */
    public Object exerDynamicInfoBean;
    public ExerCommonBean exerCommonBean;
    /**
     * Whether the user qualifies for "parse" on the subject_key of the construct parameters.
     */
    public boolean isParsePermissions;
    public boolean isFav;
    public boolean isWrong;
    public String correctionData;
    /**
     * Question id to record {answer, favorite, wstatus}; replaced by the server's records on
     * construct when it sends them, and by the review's copy when the review returns.
     */
    protected JSONObject submitData = new JSONObject();
    /**
     * Parsed from the unit's construct parameters in initData; submit sends a copy of it with the
     * answers added.
     */
    private JSONObject constructParam;
    protected ExerDoPagerAdapter pagerAdapter;
    private TextView tvTitle;
    /** The answers are with the server: the last question's button closes the unit. */
    private boolean submitted;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        constructParam = JsonUtil.toJSONObject(unit.constructParam);
        // Needs constructParam parsed on the line before, since subject_key comes from it.
        isParsePermissions = CommonUtil.checkQualification("parse", constructParam.getString("subject_key"));
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnNext = (TextView) findViewById(R.id.btn_next);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        tvTitle.setTextColor(Style.black1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        // Back closes without submitting: answers given so far live only in submitData, while
        // favourite and mastered toggles were already sent one by one.
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on nextType as last set by nextType2Or3; types 1, 2 and 4 are left to
                // the page fragment, and type 3 advances here from the page's inner question
                // index.
                ExerDoexerciseParentFragmentExer page = currentPage();
                switch (nextType) {
                    case 1:
                        page.choose2complete();
                        break;
                    case 2:
                        page.checkParse();
                        break;
                    case 3:
                        btnNextEvent(page.curChildPagerPos);
                        break;
                    case 4:
                        page.showDialogOrCommit();
                        break;
                }
            }
        });
        // A new outer page means a new shown question, so the button is renamed for it.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Paired with loading.finish at the start of onConstructUnitData, which runs whether or
        // not the construct succeeded.
        loading.start();
        constructUnitData();
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        loading.finish();
        // On failure the reply's rt.e is shown; if extra does not parse to an object, the raw text
        // is shown instead.
        JSONObject reply = JsonUtil.toJSONObject(extra);
        if (!ok) {
            Alert.open(reply == null ? extra : JsonUtil.getJsonData(reply, "rt.e"));
            return;
        }
        // This data object feeds bindUnitData and also supplies the doexercise object copied into
        // every question.
        JSONObject data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        bindUnitData(data);
        JSONObject d = reply.getJSONObject("rt").getJSONObject("d");
        tvTitle.setText(d.getString("title"));
        // Records the server already holds replace the empty map, so questions answered before
        // open with next or finish rather than the analysis button.
        JSONObject records = d.getJSONObject("records");
        if (records != null) {
            submitData = records;
        }
        // Page grouping example: a group of 3 questions without qdInfo flushes uiList after each
        // question and gives 3 one-question pages, leaving uiList empty so the check below adds
        // nothing; a group of 3 with qdInfo keeps all 3 entries and gives one page carrying the
        // qdInfo.
        JSONArray groups = d.getJSONArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONArray questions = group.getJSONArray("questions");
            ExerGroupBean groupBean = new ExerGroupBean();
            groupBean.title = group.getString("title");
            groupBean.questionList = new ArrayList<>();
            groupBean.questionListInfo = new ArrayList<>();
            JSONArray uiList = new JSONArray();
            for (int q = 0; q < questions.size(); q++) {
                JSONObject question = questions.getJSONObject(q);
                // questionList and questionListInfo grow in step, so cur_question_index addresses
                // both; each new QuestionBean holds the answerStatusCode that openParse later
                // copies into the page data.
                groupBean.questionList.add(question.getJSONObject("question").toJavaObject(ExerQuestionsBean.class));
                groupBean.questionListInfo.add(new ExerGroupBean.QuestionBean());
                // Group and question indexes and group fields are copied into each question, so a
                // page and openParse can find its bean without searching.
                question.put("cur_group_index", g);
                question.put("cur_question_index", q);
                question.put("group_size", questions.size());
                question.put("group_title", group.getString("title"));
                question.put("question_type", group.getString("type_name"));
                question.put("doexercise", data.getJSONObject("doexercise"));
                JSONObject entry = new JSONObject();
                // Every entry is typed 3 here; nextPageType reads this type from the next page's
                // first entry.
                entry.put("type", 3);
                entry.put("data", question);
                uiList.add(entry);
                if (group.getJSONArray("qdInfo") == null) {
                    addPage(uiList, null);
                    uiList = new JSONArray();
                }
            }
            // Only groups with qdInfo reach this with entries left, as one shared page.
            if (!uiList.isEmpty()) {
                addPage(uiList, group.getJSONArray("qdInfo"));
            }
            questionsData.add(groupBean);
        }
        // The adapter is built only after all pages exist; refreshBtnNext then expects the adapter
        // set and at least one page, because shownEntry reads uiData at curPagePos.
        pagerAdapter = new ExerDoPagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        refreshBtnNext();
    }

    /** The icons, analysis gate texts and error-report form that the pages take from the unit data. */
    protected void bindUnitData(JSONObject data) {
        // Each icon name from the unit data goes through the app style's iconStr before the pages
        // use it.
        JSONObject icons = data.getJSONObject("icons");
        favoriteUrl = SkbApp.style.iconStr(icons.getString("favorite"));
        favoriteActiveUrl = SkbApp.style.iconStr(icons.getString("favorite_active"));
        questionUrl = SkbApp.style.iconStr(icons.getString("question"));
        writenoteUrl = SkbApp.style.iconStr(icons.getString("writenote"));
        ShareIcon = SkbApp.style.iconStr(icons.getString("share"));
        // The back icon comes from topbar.btn_left.icon and is tinted with Style.gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_back));
        // The whole data object is also mapped to ExerCommonBean for the pages; correction is kept
        // as its raw JSON text.
        exerCommonBean = JsonUtil.toJSONObject(data, ExerCommonBean.class);
        correctionData = JsonUtil.getJsonData(data, "correction");
    }

    /**
     * Serialises one outer page; qdInfo is null for a page holding a single question without
     * shared material.
     */
    private void addPage(JSONArray uiList, JSONArray qdInfo) {
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        page.put("qdInfo", qdInfo);
        uiData.add(page.toJSONString());
    }

    private ExerDoexerciseParentFragmentExer currentPage() {
        // curPagePos selects the outer page, and the cast expects the adapter's items to be
        // ExerDoexerciseParentFragmentExer.
        return (ExerDoexerciseParentFragmentExer) pagerAdapter.getItem(curPagePos);
    }

    /** The uiList entry of the question now shown. */
    private JSONObject shownEntry() {
        // Picks, on the shown outer page, the entry at that page's inner position
        // curChildPagerPos.
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        return uiList.getJSONObject(currentPage().curChildPagerPos);
    }

    /** Names the button for the question now shown. */
    protected void refreshBtnNext() {
        // nextType2Or3 both returns the text and sets nextType, so the click handler always acts
        // on the question last named here.
        btnNext.setText(nextType2Or3(shownEntry(), nextPageType()));
    }

    /** The type of the next page's first entry, 0 on the last page. */
    private int nextPageType() {
        // Example: with 5 pages, curPagePos 4 gives 0, which lastQ2CalBtnText takes to mean the
        // finish text may apply.
        if (curPagePos >= uiData.size() - 1) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(curPagePos + 1)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    /** The record {answer, favorite, wstatus} kept for the question, "{}" when there is none. */
    public String getSubmitData(String qid) {
        // A missing record gives "{}" so callers can parse it and read defaults: no answer,
        // favourite false.
        JSONObject record = submitData.getJSONObject(qid);
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * Keeps the question's answer (when given; the button then offers next or finish for the
     * question shown), favourite and mastered state (wstatus 0 keeps the one held). A change
     * without an answer is a favourite or mastered toggle, sent to the server at once; the
     * answers go to it when the practice is finished.
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // The record is created on first use, so favourite or wstatus can be kept before any
        // answer.
        JSONObject record = submitData.getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            submitData.put(qid, record);
        }
        // Favourite is always overwritten; a wstatus of 0 leaves the kept value, so callers pass 0
        // to change only the favourite.
        record.put("favorite", favorite);
        if (wstatus != 0) {
            record.put("wstatus", wstatus);
        }
        // An answer is kept only locally and returns before any network call; the button is
        // renamed only when qid is the question shown, so setting another question's answer leaves
        // it as is.
        if (answer != null) {
            record.put("answer", answer);
            if (qid.equals(JsonUtil.getJsonData(shownEntry(), "data.question.id"))) {
                refreshBtnNext();
            }
            return;
        }
        JSONObject params = new JSONObject();
        params.put("qid", qid);
        params.put("favorite", favorite);
        // The kept wstatus is sent, which getIntValue reads as 0 when none was ever stored.
        params.put("wstatus", record.getIntValue("wstatus"));
        new Api(unit.unitKey, "mark", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                // On a failed mark only an alert is shown; the local record keeps the new state.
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

    /** The favourite state kept for the question. */
    public boolean isFavorite(String qid) {
        // Reads back through getSubmitData, so a question without a record counts as not
        // favourite.
        return JsonUtil.toJSONObject(getSubmitData(qid)).getBooleanValue("favorite");
    }

    /** The button text once the question is answered: finish after the last one, else next. */
    public String lastQ2CalBtnText(String qid, JSONObject uiEntry, int nextPageType) {
        // Example: on the last page (nextPageType 0), the text is finish only when qid is that
        // page's last entry; on any other page, or for an earlier entry, it is next.
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        String lastId = JsonUtil.getJsonData(uiList.getJSONObject(uiList.size() - 1), "data.question.id");
        return nextPageType == 0 && qid.equals(lastId) ? "完成练习" : "下一题";
    }

    /**
     * The button for a question shown: next or finish once answered (nextType 3), submit for an
     * unanswered subjective question (4), else see the analysis (2).
     */
    public String nextType2Or3(JSONObject uiEntry, int nextPageType) {
        // The button is made visible each time, since this is the only place it is shown again.
        btnNext.setVisibility(View.VISIBLE);
        String qid = JsonUtil.getJsonData(uiEntry, "data.question.id");
        // The answer check comes first, so an answered subjective question also gets next or
        // finish (nextType 3).
        if (JsonUtil.toJSONObject(getSubmitData(qid)).containsKey("answer")) {
            nextType = 3;
            return lastQ2CalBtnText(qid, uiEntry, nextPageType);
        }
        if ("subjective".equals(JsonUtil.getJsonData(uiEntry, "data.question.t"))) {
            nextType = 4;
            // The submit text needs p.user.degree above 0; otherwise the text asks the user to buy
            // first, and nextType is still 4.
            return Integer.valueOf(Pdu.dp.get("p.user.degree")) > 0 ? "提交答案" : "购买后可提交答案";
        }
        nextType = 2;
        return "查看解析";
    }

    /** Goes to the next question of the page, else the next page, else finishes the practice. */
    public void btnNextEvent(int childPos) {
        ExerDoexerciseParentFragmentExer page = currentPage();
        // Order: next inner question, then next outer page, then finish. Example: a 3-question
        // page at child 1 moves to child 2; at child 2 on page 3 of 5 it moves to page 4.
        if (childPos < page.curChildPagerTotal - 1) {
            page.vpChildContent.setCurrentItem(childPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else if (submitted) {
            Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(unit.unitKey, null, "reload"));
        } else {
            submit();
        }
    }

    /**
     * Hands the answers to the server, which records the progress and marks the wrong ones not
     * yet mastered, takes back the mastered states it gives and opens the review.
     */
    private void submit() {
        // Only records with an answer are sent; records holding only favourite or wstatus are
        // skipped.
        JSONObject answers = new JSONObject();
        for (String qid : submitData.keySet()) {
            JSONObject answer = submitData.getJSONObject(qid).getJSONObject("answer");
            if (answer != null) {
                answers.put(qid, answer);
            }
        }
        // The answers go on a copy, so constructParam is not changed by this call.
        JSONObject params = (JSONObject) constructParam.clone();
        params.put("answers", answers);
        loading.start();
        new Api(unit.unitKey, "submit", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(json);
                if (!"true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.e"));
                    return;
                }
                // Set only on success, so after a failure the last button submits again.
                submitted = true;
                // A returned record for an unknown question is taken whole; for a known question
                // only its wstatus is replaced, keeping the local answer and favourite.
                JSONObject records = reply.getJSONObject("rt").getJSONObject("d").getJSONObject("records");
                for (String qid : records.keySet()) {
                    JSONObject record = submitData.getJSONObject(qid);
                    if (record == null) {
                        submitData.put(qid, records.getJSONObject(qid));
                    } else {
                        record.put("wstatus", records.getJSONObject(qid).getIntValue("wstatus"));
                    }
                }
                openParse();
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open("服务器忙");
            }
        }, this).request();
    }

    /**
     * Opens the review at the question shown, with each question's result (answerStatusCode 0
     * unanswered, 1 right, 2 wrong) in its page data.
     */
    public void openParse() {
        // Each page string is parsed afresh and gets the status added, so uiData itself stays
        // without answerStatusCode.
        ArrayList<String> parseData = new ArrayList<>();
        for (String page : uiData) {
            JSONObject json = JsonUtil.toJSONObject(page);
            for (Object entry : json.getJSONArray("uiList")) {
                JSONObject data = ((JSONObject) entry).getJSONObject("data");
                // Finds the question's bean through the group and question indexes copied in
                // onConstructUnitData.
                data.put("answerStatusCode", questionsData.get(data.getIntValue("cur_group_index"))
                        .questionListInfo.get(data.getIntValue("cur_question_index")).answerStatusCode);
            }
            parseData.add(json.toJSONString());
        }
        Intent intent = new Intent(this, ExerParseActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("title", tvTitle.getText().toString());
        intent.putStringArrayListExtra("uiData", parseData);
        intent.putExtra("submitData", submitData.toJSONString());
        // The review opens at the outer page and inner question now shown.
        intent.putExtra("position", curPagePos);
        intent.putExtra("qd_position", currentPage().curChildPagerPos);
        // The review's records and pages come back through onActivityResult.
        startActivityForResult(intent, Config.EXER_PARSE_REQUEST_CODE);
    }

    public String spellShareUrl(String url, String qid) {
        // Example: "page" gives "page?qid=7", and "page?x=1" gives "page?x=1&qid=7".
        return url + (url.contains("?") ? "&" : "?") + "qid=" + qid;
    }

    /**
     * A note written (EXER_WRITE_NOTE_REQUEST_CODE) shows in its question's notes, and what the
     * review changed (favourite, mastered, notes) shows in practice: the pages are built anew.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The review returns its records and pages, which replace these and go to the adapter.
        if (requestCode == Config.EXER_PARSE_REQUEST_CODE && resultCode == Config.EXER_PARSE_RESULT_CODE) {
            submitData = JsonUtil.toJSONObject(data.getStringExtra("submitData"));
            uiData = data.getStringArrayListExtra("uiData");
            pagerAdapter.setuiDataList(uiData);
        }
        if (requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) {
            // Every entry whose question id matches gets the new text in note.self.c, which must
            // already exist in that question's data.
            String qid = data.getStringExtra("qId");
            for (int i = 0; i < uiData.size(); i++) {
                JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
                JSONArray uiList = page.getJSONArray("uiList");
                for (int j = 0; j < uiList.size(); j++) {
                    JSONObject entry = uiList.getJSONObject(j).getJSONObject("data");
                    if (qid.equals(JsonUtil.getJsonData(entry, "question.id"))) {
                        entry.getJSONObject("note").getJSONObject("self").put("c", data.getStringExtra("noteContent"));
                    }
                }
                // Every page is written back as a string, changed or not, before the adapter gets
                // the list.
                uiData.set(i, page.toJSONString());
            }
            pagerAdapter.setuiDataList(uiData);
        }
    }
}
