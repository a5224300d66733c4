/*
 * Builds the cover from two sources. The unit's construct data supplies the labels and format
 * strings, while the server reply's rt.d supplies the paper, the account's last attempt, the
 * favourites and the participant count. After each load, showProgress compares the paper number
 * with the paper ExamDataUtil holds, which decides whether the main button starts or continues.
 * Starting first writes a fresh paper and blank answers through begin, then opens the sitting
 * screen for a result. Its return triggers a fresh load, so a hand-in or the time spent shows at
 * once.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.liantigou.pdu.Pdu;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exam_doexam.model.ExamDataUtil;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.TableView;
import cn.net.valnoza.study.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover of a paper (unit data data.pages.cover): its title, description, duration, facts,
 * the countdown option, the explanation, the last attempt and how many took it. A paper begun and
 * left (kept by ExamDataUtil) shows its progress and is continued; otherwise it is started anew.
 */
public class ExamCoverActivity extends BaseActivity {
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.tv_right_bottom)
    TextView tvRightBottom;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.table)
    TableView tableView;
    @BindView(R.id.iv_block)
    ImageView ivBlock;
    @BindView(R.id.tv_block_label)
    TextView tvBlockLabel;
    @BindView(R.id.tv_block_desc)
    TextView tvBlockDesc;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_canyu_num)
    TextView tvCanyuNum;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_next_exam)
    TextView tvNextExam;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;

    /**
     * Labels and format strings of the cover page, read from the unit data.
     */
    private JSONObject cover;
    /**
     * The paper from the reply. Its no is compared with the kept paper, and its next names the
     * following paper.
     */
    private JSONObject paper;
    /**
     * The last attempt, or null when there is none. Null hides both the result button and the
     * score button in the top bar.
     */
    private JSONObject last;
    /**
     * Question ids passed on to the sitting screen, which marks them as favourites. When the reply
     * has none, "[]" is sent.
     */
    private JSONArray favorites;
    /**
     * Set by showProgress. True makes the main button continue the kept paper instead of
     * overwriting it.
     */
    private boolean begun;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        int sp28 = SkbApp.style.fontsize(28, false);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.black1);
        tvContent.setTextColor(Style.gray1);
        tvExamTime.setTextColor(Style.gray2);
        tvExplainTitle.setTextColor(Style.black1);
        tvExplainContent.setTextColor(Style.gray1);
        tvBlockLabel.setTextColor(Style.black1);
        tvBlockDesc.setTextColor(Style.gray2);
        tvLastTime.setTextColor(Style.gray2);
        tvCanyuNum.setTextColor(Style.gray2);
        tvSchedule.setTextColor(Style.themeA1);
        tvUseTime.setTextColor(Style.gray2);
        tvNextExam.setTextColor(Style.themeA1);
        tvContent.setTextSize(sp28);
        tvExplainContent.setTextSize(sp28);
        tvLeftBottom.setBackgroundColor(Style.white1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        tvRightBottom.setTextColor(Style.white1);
        // The countdown is shown unless the stored value is exactly "false", so a setting never
        // stored counts as on. The sitting screen reads the same key.
        switchBtn.setChecked(!"false".equals(Pdu.dp.get("l.exam.showTime")));
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pdu.dp.set("l.exam.showTime", String.valueOf(isChecked));
            }
        });
    }

    @Override
    public void doBusiness() {
        // Each call requests the unit data again. The reply arrives in onConstructUnitData, which
        // ends the loading.
        loading.start();
        constructUnitData();
    }

    /** Back from a sitting or a result: the cover is fetched again, with the new attempt and progress. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doBusiness();
    }

    @Override
    public void reload(String param) {
        doBusiness();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        loading.finish();
        JSONObject reply = JsonUtil.toJSONObject(extra);
        // On failure, the reply's rt.e message is shown, or the raw extra when it is not JSON. The
        // views keep whatever they showed before.
        if (!ok) {
            Alert.open(reply == null ? extra : JsonUtil.getJsonData(reply, "rt.e"));
            return;
        }
        // Requires data.pages.cover in the unit data and rt.d in a successful reply. A missing
        // level ends in a NullPointerException.
        cover = JsonUtil.toJSONObject(unitData).getJSONObject("data").getJSONObject("pages").getJSONObject("cover");
        JSONObject d = reply.getJSONObject("rt").getJSONObject("d");
        paper = d.getJSONObject("paper");
        last = d.getJSONObject("last");
        favorites = d.getJSONArray("favorites");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(cover, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(cover, "topbar.btn_right.icon")), Style.gray2, ivTopbarRight);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(cover, "block.icon")), Style.themeA1, ivBlock);
        llTopbarRight.setVisibility(last == null ? View.GONE : View.VISIBLE);
        tvTopbarTitle.setText(paper.getString("title"));
        tvContent.setText(paper.getString("description"));
        // exam_time is a format pattern with a single %s for the duration. For example, the
        // pattern "Time: %s" with duration "90" becomes "Time: 90".
        tvExamTime.setText(String.format(cover.getString("exam_time"), paper.getString("duration")));
        List<List<String>> rows = new ArrayList<>();
        // info is an array of rows, each of which is itself an array of strings. The rows are
        // handed to the table as its cells.
        for (Object row : paper.getJSONArray("info")) {
            rows.add(((JSONArray) row).toJavaList(String.class));
        }
        tableView.setData(rows, SkbApp.style.fontsize(28, false));
        tvBlockLabel.setText(JsonUtil.getJsonData(cover, "block.label"));
        tvBlockDesc.setText(JsonUtil.getJsonData(cover, "block.desc"));
        tvExplainTitle.setText(cover.getString("explain_title"));
        tvExplainContent.setText(paper.getString("explain"));
        // With no attempt, the no_last text is shown. Otherwise the last_time pattern is filled
        // with the attempt's time.
        tvLastTime.setText(last == null ? cover.getString("no_last") : String.format(cover.getString("last_time"), last.getString("time")));
        tvCanyuNum.setText(String.format(cover.getString("canyu"), d.getString("participants")));
        tvNextExam.setText(cover.getString("btn_next"));
        // The next-paper link appears only when the paper names a next paper; null and "" both
        // hide it.
        tvNextExam.setVisibility(TextUtils.isEmpty(paper.getString("next")) ? View.GONE : View.VISIBLE);
        tvLeftBottom.setText(cover.getString("btn_result"));
        tvLeftBottom.setVisibility(last == null ? View.GONE : View.VISIBLE);
        showProgress();
    }

    /** The paper kept on the device is this one when its no matches: its answered count and time used. */
    private void showProgress() {
        JSONObject kept = JsonUtil.toJSONObject(ExamDataUtil.getInstance().getUnitData());
        String questions = ExamDataUtil.getInstance().getQuestionData();
        // A kept paper counts as begun only when its no equals this paper's and its answer data is
        // non-empty. A hand-in sets both to "", so the same paper then reads as new. A kept paper
        // with a different number is ignored here and is overwritten if this paper is started.
        begun = kept != null && paper.getString("no").equals(kept.getString("no")) && !TextUtils.isEmpty(questions);
        rlProgress.setVisibility(begun ? View.VISIBLE : View.GONE);
        tvRightBottom.setText(cover.getString(begun ? "btn_continue" : "btn_start"));
        if (!begun) {
            return;
        }
        // Counts every question across all groups, and separately the ones with a non-empty
        // answerSelect. For example, groups of 5 and 10 questions with 6 answered fill the
        // schedule pattern with 6 and 15.
        int answered = 0;
        int total = 0;
        for (ExerGroupBean group : JSON.parseArray(questions, ExerGroupBean.class)) {
            for (ExerGroupBean.QuestionBean info : group.questionListInfo) {
                total++;
                answered += TextUtils.isEmpty(info.answerSelect) ? 0 : 1;
            }
        }
        tvSchedule.setText(String.format(cover.getString("schedule"), answered, total));
        // used is the seconds the clock has run on the kept paper. For example, 125 is shown as
        // 02:05.
        tvUseTime.setText(String.format(cover.getString("use_time"), ExamDoexamActivity.clock(kept.getIntValue("used"))));
    }

    /** A new sitting keeps the paper and an empty answer state for every question on the device. */
    private void begin() {
        // Builds one ExerGroupBean per group of the paper, holding its questions and a blank
        // answer entry for each one, in the paper's order. The sitting screen looks these up by
        // the same group and question indexes as the paper.
        List<ExerGroupBean> groups = new ArrayList<>();
        for (Object g : paper.getJSONArray("groups")) {
            ExerGroupBean group = new ExerGroupBean();
            group.title = ((JSONObject) g).getString("title");
            group.questionList = ((JSONObject) g).getJSONArray("questions").toJavaList(
                    cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean.class);
            group.questionListInfo = new ArrayList<>();
            for (int i = 0; i < group.questionList.size(); i++) {
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.answerSelect = "";
                group.questionListInfo.add(info);
            }
            groups.add(group);
        }
        // used is set to 0 on the kept copy, so the countdown starts from the full duration.
        JSONObject kept = (JSONObject) paper.clone();
        kept.put("used", 0);
        ExamDataUtil.getInstance().setUnitData(kept.toJSONString());
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(groups));
    }

    @OnClick({R.id.tv_left_bottom, R.id.tv_right_bottom, R.id.tv_next_exam, R.id.ll_topbar_right, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_right_bottom:
                // A paper already begun is continued as it was kept. Only otherwise is a new one
                // written, and that replaces any paper kept before.
                if (!begun) {
                    begin();
                }
                Intent intent = new Intent(this, ExamDoexamActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("favorites", favorites == null ? "[]" : favorites.toJSONString());
                // This uses request code 1. onActivityResult checks neither the code nor the
                // result, so any return reloads the cover.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_left_bottom:
                Intent result = new Intent(this, ExamAnswerCardActivity.class);
                result.putExtra("unit", unit);
                // The last attempt is shown on the answer card in result mode. This button is
                // visible only when last is not null.
                result.putExtra("result", last.toJSONString());
                startActivity(result);
                break;
            case R.id.ll_topbar_right:
                Intent score = new Intent(this, ExamScoreActivity.class);
                score.putExtra("unit", unit);
                score.putExtra("qv_no", paper.getString("no"));
                startActivity(score);
                break;
            case R.id.tv_next_exam:
                // Opens this same unit again with the next paper's no as constructParam, so the
                // new cover loads that paper.
                JSONObject constructParam = new JSONObject();
                constructParam.put("no", paper.getString("next"));
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson(unit.unitKey, options, null));
                break;
        }
    }
}
