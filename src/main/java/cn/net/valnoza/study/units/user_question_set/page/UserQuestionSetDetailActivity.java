/*
 * Shows a question set the user can use. onConstructUnitData, started by doBusiness, fills it from
 * the unit data: header card, up to three figures, a collapsible notice and paper tabs. Each paper
 * row, built by paperRow, uses the stored paperClick template to open that paper. A scroll
 * listener set in initView calls setHeadAlpha, so the head bar fades from clear to white. The bar
 * is solid once the header card has scrolled under it. The back key and the head's left button
 * both run the server's back command.
 */
package cn.net.valnoza.study.units.user_question_set.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.EasyShapeUtils;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.ObservableScrollView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Active:UserQuestionSetDetailActivity
 * 题库详情: a set the user may use: its header card, three figures, the notice row, and tabs of
 * its papers; a paper opens the exam. The head bar fades in as the page scrolls.
 */
public class UserQuestionSetDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Back command from topbar.btn_left.cmd_click, run by onBackPressed.
     */
    String leftCmdType;
    String leftParam;
    /** The command that opens a paper; its constructParam.no is set to the paper's no. */
    JSONObject paperClick;

    @Override
    public int bindLayout() {
        return R.layout.activity_question_set_detail;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        flHeaderContainer.setBackgroundColor(Style.themeA1);
        EasyShapeUtils.setShapeCorner_Color(llHeaderContainer, Style.white1, DensityUtil.dp2px(this, 6));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextColor(Style.gray2);
        underline.setBackgroundColor(Style.gray5);
        // Starts the head bar fully clear before any scroll happens, so it sits invisibly over the
        // header card.
        setHeadAlpha(0);
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The fade distance is the header's height minus the bar's, kept at least 1 so the
                // division can't be by zero before layout. Example: header 600px, bar 150px gives
                // 450, so y = 225 yields alpha 0.5 and any y of 450 or more yields 1. Negative
                // overscroll y is clamped to 0.
                int height = Math.max(1, flHeaderContainer.getHeight() - rlHeadTop.getHeight());
                setHeadAlpha(Math.min(1f, Math.max(0, y) / (float) height));
            }
        });
    }

    /** The head bar: clear over the header card, solid once the card has scrolled away. */
    void setHeadAlpha(float alpha) {
        // Only the background's alpha varies; the colour stays white. The cast truncates, so alpha
        // 0.5 gives 127, not 128.
        rlHeadTop.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
        tv_head_title.setAlpha(alpha);
        title_bar_underline.setAlpha(alpha);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        // A failed build only alerts the server's rt.d.msg; rendering still goes on with whatever
        // data exists.
        if (!ok) {
            Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(extra), "rt.d.msg"));
        }
        JSONObject data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        if (data == null) {
            return;
        }
        leftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray1, ivHeadLeft);
        // The same info.title fills both the fading head bar and the card, so the title stays
        // visible after the card scrolls away.
        tv_head_title.setText(JsonUtil.getJsonData(data, "info.title"));
        // 头部卡片
        tvTitle.setText(JsonUtil.getJsonData(data, "info.title"));
        tvSubtitle.setText(JsonUtil.getJsonData(data, "info.subtitle"));
        tvValidity.setText(JsonUtil.getJsonData(data, "info.validity"));
        // 三项数据
        TextView[][] figures = {
                {tvLabelLeft1, tvLabelLeft1Sub, tvLabelLeft2},
                {tvLabelMiddle1, tvLabelMiddle1Sub, tvLabelMiddle2},
                {tvLabelRight1, tvLabelRight1Sub, tvLabelRight2}};
        JSONArray values = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "figures"));
        // Rows are left, middle and right, each set from value, unit and label. The loop stops at
        // the shorter of the figures list and the three rows, so extra entries are ignored and
        // missing ones leave their views untouched.
        for (int i = 0; values != null && i < values.size() && i < figures.length; i++) {
            figures[i][0].setText(values.getJSONObject(i).getString("value"));
            figures[i][1].setText(values.getJSONObject(i).getString("unit"));
            figures[i][2].setText(values.getJSONObject(i).getString("label"));
        }
        // 公告
        tvNoticeTitle.setText(JsonUtil.getJsonData(data, "notice.title"));
        tvNoticeContent.setText(JsonUtil.getJsonData(data, "notice.content"));
        // Shown only when a notice object exists; its content starts in whatever visibility the
        // layout gives and is toggled in onClick.
        llNotice.setVisibility(data.getJSONObject("notice") == null ? View.GONE : View.VISIBLE);
        // 试卷标签页
        paperClick = data.getJSONObject("paper") == null ? null : data.getJSONObject("paper").getJSONObject("cmd_click");
        final JSONArray tabs = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "tabs"));
        vpContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.getJSONObject(position).getString("label");
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page is a plain vertical list with one row per paper and no scrolling of its
                // own; a tab without papers shows an empty page.
                LinearLayout page = new LinearLayout(UserQuestionSetDetailActivity.this);
                page.setOrientation(LinearLayout.VERTICAL);
                JSONArray papers = tabs.getJSONObject(position).getJSONArray("papers");
                for (int i = 0; papers != null && i < papers.size(); i++) {
                    page.addView(paperRow(papers.getJSONObject(i)));
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter so the tab strip reads the page titles from this adapter.
        stlLabel.setViewPager(vpContent);
    }

    /** A paper's row: its title and description; a tap opens the paper. */
    View paperRow(final JSONObject paper) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dp2px(this, 16);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextColor(Style.gray1);
        title.setText(paper.getString("title"));
        row.addView(title);
        TextView description = new TextView(this);
        description.setTextColor(Style.gray2);
        description.setText(paper.getString("description"));
        row.addView(description);
        // The listener captures this paper's object, so each row opens its own paper even though
        // all rows share paperClick.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on a copy of the template's param, so adding options here never changes
                // paperClick for later taps.
                JSONObject param = (JSONObject) paperClick.getJSONObject("param").clone();
                JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{}}");
                // Example: a paper with no "P1" adds options {"constructParam":{"no":"P1"}} to the
                // param. Any options already in the template's param are replaced.
                options.getJSONObject("constructParam").put("no", paper.getString("no"));
                param.put("options", options);
                Pdu.cmd.run(UserQuestionSetDetailActivity.this, paperClick.getString("cmdType"), param.toJSONString());
            }
        });
        return row;
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                onBackPressed();
                break;
            case R.id.ll_notice:
                // Each tap flips the content's visibility and turns the arrow 90 degrees when open
                // and back to 0 when closed, so arrow and content stay in step.
                boolean open = tvNoticeContent.getVisibility() != View.VISIBLE;
                tvNoticeContent.setVisibility(open ? View.VISIBLE : View.GONE);
                ivNoticeArrow.setRotation(open ? 90 : 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back action, so the page closes only through whatever command the
        // server set for the left button.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String param) {
    }
}
