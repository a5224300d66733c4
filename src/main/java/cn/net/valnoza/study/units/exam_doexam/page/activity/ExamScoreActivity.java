/*
 * Shows one exam paper's score breakdown as an expandable list of ExamScoreBean groups. initData
 * reads the paper number qv_no from the intent and creates the data list. initView binds and
 * styles the views and attaches an adapter over that same list, so initData has to run first.
 * doBusiness then posts qv_no to the get_answer_point API, refilling the list and the header label
 * when the reply arrives, and builds the page configuration whose callback sets the back icon and
 * the title. Group clicks expand only groups that have children, and child clicks are swallowed.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exam_doexam.adapter.ScoreExpandListAdapter;
import cn.net.valnoza.study.units.exam_doexam.model.ExamScoreBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExamScoreActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Shared with mExpandAdapter; the response handler clears and refills this same instance, so
     * the adapter never sees a different list object.
     */
    List<ExamScoreBean> data;

    //title
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.ll_right)
    View ll_right;

    private ScoreExpandListAdapter mExpandAdapter;

    /**
     * Paper number taken from the intent extra "qv_no"; it is null when the extra is absent and is
     * then put into the request as it is.
     */
    String qv_no;

    @Override
    public void initData(Bundle savedInstanceState) {
        data = new ArrayList<>();
        qv_no = getIntent().getStringExtra("qv_no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        //style
        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        // The sublabel and the right-hand area of the header are hidden on this page, leaving only
        // chapterLabel to show the paper name.
        chapterSublabel.setVisibility(View.GONE);
        ll_right.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);

        // The adapter starts with the empty list from initData; rows appear only after
        // postRestData's response refills it.
        mExpandAdapter = new ScoreExpandListAdapter(this, data);
        expandListView.setAdapter(mExpandAdapter);
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void doBusiness() {
        // The score request is started before the page configuration is built; the two write to
        // different views (the header and list versus the topbar icon and title).
        postRestData();


        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean hasData, String flag) {
        Log.e("ok", "curUnitData = " + curUnitData);
        //title icon
        String _btnLeftIcon = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.cover.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(_btnLeftIcon), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("考卷分析");
    }

    @OnClick({R.id.ll_topbar_Left})
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left topbar area is wired to this handler, and it closes the screen.
            case R.id.ll_topbar_Left:
                finish();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consume clicks on groups that have no children
        if (mExpandAdapter.getChildrenCount(groupPosition) <= 0) {
            // Returning true marks the click as handled, so the list never tries to expand a group
            // with no children.
            return true;
        } else {
            // Returning false lets ExpandableListView toggle the group's expansion as usual.
            return false;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Every child click is reported as handled, and nothing else happens.
        return true;
    }


    /**
     * Sends {"qv_no": qv_no} to exam_doexam/get_answer_point and keeps the loading indicator up
     * until onResponse or onError arrives.
     */
    private void postRestData() {
        JSONObject postData = new JSONObject();
        postData.put("qv_no", qv_no);
        loading.start();
        new Api("exam_doexam", "get_answer_point", postData.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean hasData) {
                // The indicator is closed first, so it goes away on the success, failure and
                // unparseable-reply paths alike.
                loading.finish();

                JSONObject json = JsonUtil.toJSONObject(result);
                if (json != null) {
                    // Expected reply shape: rt.s is the success flag and rt.d the payload; on
                    // success d.qv_name labels the header and d.point becomes the ExamScoreBean
                    // list.
                    JSONObject resultDetail = json.getJSONObject("rt");
                    boolean success = resultDetail.getBooleanValue("s");
                    if (success) {
                        JSONObject data = resultDetail.getJSONObject("d");
                        chapterLabel.setText(data.getString("qv_name"));
                        List<ExamScoreBean> dataList = data.getJSONArray("point").toJavaList(ExamScoreBean.class);
                        // The list is emptied before adding, so a repeated response replaces rows
                        // rather than appending; for example, 3 old points followed by a reply
                        // with 2 leaves 2.
                        ExamScoreActivity.this.data.clear();
                        ExamScoreActivity.this.data.addAll(dataList);
                        mExpandAdapter.setNewData(ExamScoreActivity.this.data);
                        mExpandAdapter.notifyDataSetChanged();
                    } else {
                        // On failure, the server's message from rt.d.msg is shown, and the list
                        // keeps its previous contents.
                        Alert.open(resultDetail.getJSONObject("d").getString("msg"));
                    }
                } else {
                    // A reply that cannot be parsed into a JSON object produces a fixed busy
                    // message.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
            }
        }, this).request();

    }
}
