/*
 * Runs in one of three modes, chosen from the intent extras. With no "result" extra, the list
 * holds ExerGroupBean groups, taken from ExamDataUtil while sitting or from the "parse" extra
 * otherwise. A picked question is returned with RESULT_OK as "group" and "question" extras, and a
 * confirmed hand-in is returned as "handIn". With a "result" extra, which is the server's JSON
 * object, the score header and ExamGroupBean rows are filled from it, and the two buttons pass it
 * on to the analysis and score screens.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exam_doexam.adapter.ExamCardAdapter;
import cn.net.valnoza.study.units.exam_doexam.dialog.CommonDialog;
import cn.net.valnoza.study.units.exam_doexam.model.ExamDataUtil;
import cn.net.valnoza.study.units.exam_doexam.model.ExamGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * The answer card. While the paper is sat: every question's state by group, a question picked
 * is gone to, and the paper is handed in after a confirm that shows the time left. With a result
 * (extra "result"): the score, the total, the ranking, the time used, the status and each group's
 * score, the score by knowledge point and the analysis. From the analysis (extra "parse"): every
 * question's state, a question picked is gone to.
 */
public class ExamAnswerCardActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_my_score_label)
    TextView tvMyScoreLabel;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_exam_status)
    TextView tvExamStatus;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.iv_score_bottom)
    ImageView ivScoreBottom;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_watch_score)
    Button btnWatchScore;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    /**
     * This is parsed once from the "result" extra. A null value selects the question-cell modes in
     * both doBusiness and onViewClicked.
     */
    private JSONObject result;
    private ExamCardAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        result = JsonUtil.toJSONObject(getIntent().getStringExtra("result"));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_answer_card;
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.white1, ivLeft);
        rlScore.setBackgroundColor(Style.themeA1);
        ivScoreBottom.setBackgroundColor(Style.themeA2);
        tvMyScore.setTextSize(SkbApp.style.fontsize(80, false));
        for (TextView text : new TextView[]{tvMyScoreLabel, tvRanking, tvTotalScore, tvTime, tvExamStatus, tvMyScore}) {
            text.setTextColor(Style.white1);
        }
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnWatchScore.setBackgroundColor(Style.white1);
        btnWatchScore.setTextColor(Style.themeA1);
        ervGroup.setLayoutManager(new LinearLayoutManager(this));
        // The sitting screen opens this card for a result. It moves its pager to the group and
        // question returned here.
        adapter = new ExamCardAdapter(this, new ExamCardAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(int group, int question) {
                Intent intent = new Intent();
                intent.putExtra("group", group);
                intent.putExtra("question", question);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ervGroup.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // Without a result, the score header and analysis button are hidden. A "parse" extra means
        // the card was opened from the analysis: the hand-in button is then hidden, and that JSON
        // supplies the groups instead of the answers kept by ExamDataUtil.
        if (result == null) {
            rlScore.setVisibility(View.GONE);
            btnWatchScore.setVisibility(View.GONE);
            btnNext.setText("交卷");
            String parse = getIntent().getStringExtra("parse");
            btnNext.setVisibility(parse == null ? View.VISIBLE : View.GONE);
            adapter.addAll(JSON.parseArray(parse == null ? ExamDataUtil.getInstance().getQuestionData() : parse, ExerGroupBean.class));
            return;
        }
        tvMyScoreLabel.setText("我的得分");
        tvMyScore.setText(result.getString("score"));
        tvTotalScore.setText("总分 " + result.getString("total"));
        tvRanking.setText("排名 " + result.getString("ranking"));
        // used is in seconds. For example, 754 is shown as "用时 12:34".
        tvTime.setText("用时 " + ExamDoexamActivity.clock(result.getIntValue("used")));
        tvExamStatus.setText(result.getString("status"));
        btnNext.setText("查看解析");
        btnWatchScore.setText("考卷分析");
        // Each entry of groups is mapped to ExamGroupBean, so the adapter shows score rows rather
        // than question cells.
        adapter.addAll(result.getJSONArray("groups").toJavaList(ExamGroupBean.class));
    }

    /**
     * Everything shown comes from the intent extras, so nothing is reloaded or built from unit
     * data here.
     */
    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
    }

    @OnClick({R.id.btn_next, R.id.btn_watch_score, R.id.fl_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                finish();
                break;
            // This can only be clicked in result mode, because the button is hidden otherwise. It
            // opens the score screen for the paper number kept in the result as no.
            case R.id.btn_watch_score:
                Intent intent = new Intent(this, ExamScoreActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("qv_no", result.getString("no"));
                startActivity(intent);
                break;
            // One button serves two roles. With a result it opens the analysis with the same
            // result JSON; while sitting it asks for confirmation before handing in.
            case R.id.btn_next:
                if (result != null) {
                    Intent parse = new Intent(this, ExamParseActivity.class);
                    parse.putExtra("unit", unit);
                    parse.putExtra("result", result.toJSONString());
                    startActivity(parse);
                    break;
                }
                // The dialog shows the seconds left as passed in by the sitting screen. Without
                // that extra it shows 00:00.
                new CommonDialog(this, R.style.AlertDialogStyle, 1, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Only a confirm ends the card with handIn set, and the sitting screen
                            // then hands the paper in. Choosing to go on answering leaves this
                            // card open.
                            setResult(RESULT_OK, new Intent().putExtra("handIn", true));
                            finish();
                        }
                    }
                }).setTitle("确定交卷吗？")
                        .setDesc("剩余时间 " + ExamDoexamActivity.clock(getIntent().getIntExtra("timeLeft", 0)))
                        .setPositiveButton("交卷").setNegativeButton("继续答题").show();
                break;
        }
    }
}
