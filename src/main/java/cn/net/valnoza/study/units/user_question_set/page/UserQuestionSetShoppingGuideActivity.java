/*
 * Shows a question set the user cannot use yet and lets them buy it. doBusiness asks for the unit
 * data, and onConstructUnitData fills the top bar, info block, prompt strip, coupon strip, content
 * tabs and buy bar from it. It keeps the back command, the product no, the price cases and the
 * chosen case in fields, which the later handlers read. chooseCase and showChosen swap the chosen
 * case, the buy branch opens the user_transaction unit with the product and case id, and getCoupon
 * asks the server for coupons using the unit's construct param. onBackPressed runs the left
 * button's command from the unit data instead of finishing the page.
 */
package cn.net.valnoza.study.units.user_question_set.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import cn.net.valnoza.study.widgets.ScrollableLayout;
import cn.net.valnoza.study.widgets.StateButton;
import cn.net.valnoza.study.widgets.dialog.GetCouponDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Active:UserQuestionSetShoppingGuideActivity
 * 题库购买页: a question set the user may not use yet: its info, its coupons, the tabs of its
 * content and the buy bar, all from the unit data that the server builds for the set no of
 * constructParam.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;

    /**
     * Command type and param of the top bar's left button, read from topbar.btn_left.cmd_click;
     * onBackPressed runs them, so they stay null until the unit data has arrived.
     */
    String leftCmdType;
    String leftParam;
    /** The set's product no and its price cases [{id, amount, period_value, default}]. */
    String product;
    /**
     * Starts empty so chooseCase and the default-case loop work on zero cases before any server
     * data; onConstructUnitData replaces it and falls back to an empty array when buy.case_list
     * yields null.
     */
    JSONArray cases = new JSONArray();
    /** The price case the buy bar shows. */
    JSONObject chosen;

    @Override
    public int bindLayout() {
        return R.layout.activity_question_set_shopping_guide;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View view) {
        // Binds the @BindView fields; every other view access in this class needs this to have run
        // first.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvLabel1.setTextColor(Style.gray1);
        tvLabel2.setTextColor(Style.gray1);
        tvBuyInfo2.setTextColor(Style.gray2);
        tvCouponsDesc.setTextColor(Style.red1);
        tvGetCoupon.setTextColor(Style.white1);
        // Gives the get-coupon label a red background with corners of 12dp, converted to pixels
        // for this screen.
        EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.red1, DensityUtil.dp2px(this, 12));
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo.setTextColor(Style.themeA1);
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.gray3);
        btnBuy.setStateTextColor(Style.white1, Style.white1, Style.white1);
    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data; the page is filled only when it arrives in
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        // A failed construct shows the server message from extra (rt.d.msg) but doesn't return, so
        // the page still fills from whatever unitData holds.
        if (!ok) {
            Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(extra), "rt.d.msg"));
        }
        JSONObject data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        // Without a data object nothing is filled and the fields keep their defaults: no back
        // command, empty cases and no chosen case.
        if (data == null) {
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        // Icon names from the data are turned into icons by the app style and tinted gray; the two
        // info icons below use the theme colour instead.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        leftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        // 题库信息
        tvTitle.setText(JsonUtil.getJsonData(data, "info.title"));
        tvSubtitle.setText(JsonUtil.getJsonData(data, "info.subtitle"));
        tvLabel1.setText(JsonUtil.getJsonData(data, "info.feature1.label"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "info.feature1.icon")),
                Style.themeA1, ivIcon1);
        tvLabel2.setText(JsonUtil.getJsonData(data, "info.feature2.label"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "info.feature2.icon")),
                Style.themeA1, ivIcon2);
        // 提示条
        String prompt = JsonUtil.getJsonData(data, "prompt.text");
        tvPrompt.setText(prompt);
        llPromptBg.setBackgroundColor(Style.red2);
        // The prompt strip shows only when prompt.text is non-empty; both null and "" hide it.
        llPrompt.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
        // 优惠券
        tvCouponsDesc.setText(JsonUtil.getJsonData(data, "coupons.desc"));
        tvGetCoupon.setText(JsonUtil.getJsonData(data, "coupons.btn"));
        // Visibility depends on the coupons object itself, not on its desc or btn text, so an
        // empty coupons object still shows the strip with blank texts.
        llCoupon.setVisibility(data.getJSONObject("coupons") == null ? View.GONE : View.VISIBLE);
        // 内容标签页
        final JSONArray tabs = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "tabs"));
        vpContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each tab object needs a label, used by the tab strip as the page title, and a
                // text, shown as the page body.
                return tabs.getJSONObject(position).getString("label");
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ScrollView itself as the page key, so identity
                // comparison matches a key to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built fresh: a scrolling TextView with 16dp padding on every side
                // holding the tab's text; destroyItem removes it again.
                ScrollView page = new ScrollView(UserQuestionSetShoppingGuideActivity.this);
                TextView text = new TextView(UserQuestionSetShoppingGuideActivity.this);
                int pad = DensityUtil.dp2px(UserQuestionSetShoppingGuideActivity.this, 16);
                text.setPadding(pad, pad, pad, pad);
                text.setTextColor(Style.gray1);
                text.setText(tabs.getJSONObject(position).getString("text"));
                page.addView(text);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The strip is attached after the adapter is set, so it can read the page count and titles
        // from it.
        stlLabel.setViewPager(vpContent);
        // 购买
        product = JsonUtil.getJsonData(data, "buy.product");
        btnBuy.setText(JsonUtil.getJsonData(data, "buy.btn"));
        tvBuyInfo2.setText(JsonUtil.getJsonData(data, "buy.info"));
        cases = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "buy.case_list"));
        if (cases == null) {
            cases = new JSONArray();
        }
        // The chosen case is the last one whose default is true, else the first, else none. For
        // example, [A, B(default), C(default)] picks C, [A, B] picks A, and [] leaves chosen null.
        chosen = cases.isEmpty() ? null : cases.getJSONObject(0);
        for (int i = 0; i < cases.size(); i++) {
            if (cases.getJSONObject(i).getBooleanValue("default")) {
                chosen = cases.getJSONObject(i);
            }
        }
        showChosen();
    }

    /** The buy bar's price line: the chosen case's amount and period. */
    void showChosen() {
        // The price line is "￥" + amount + "/" + period_value, so amount 98 and period_value 12
        // give "￥98/12"; with no case it is empty.
        tvBuyInfo.setText(chosen == null ? "" : "￥" + chosen.getString("amount") + "/" + chosen.getString("period_value"));
        // The buy button is enabled only when a case is chosen, and the btn_buy branch of onClick
        // reads that case's id.
        btnBuy.setEnabled(chosen != null);
    }

    /**
     * Dispatches clicks by view id to back, the case picker, buy and get coupon; any other id does
     * nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_area_buy_left:
                chooseCase();
                break;
            case R.id.btn_buy:
                // Starts from a fixed openUnit payload for user_transaction in product mode with
                // action transaction, then adds product and case to its constructParam before
                // running it.
                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                JSONObject constructParam = json.getJSONObject("options").getJSONObject("constructParam");
                constructParam.put("product", product);
                constructParam.put("case", chosen.getString("id"));
                Pdu.cmd.run(this, "openUnit", json.toJSONString());
                break;
            case R.id.tv_get_coupon:
                getCoupon();
                break;
        }
    }

    /** Lists the price cases; the one picked shows in the buy bar. */
    void chooseCase() {
        // One row per case, built as period_value, two spaces, "￥" and amount, in case_list order,
        // so the picked index maps straight back into cases.
        String[] names = new String[cases.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cases.getJSONObject(i).getString("period_value") + "  ￥" + cases.getJSONObject(i).getString("amount");
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a row replaces chosen, then redraws the price line and the buy button
                // state.
                chosen = cases.getJSONObject(which);
                showChosen();
            }
        }).show();
    }

    /** Takes the set's coupons on the server and shows them. */
    void getCoupon() {
        // The request body is the unit's construct param as JSON, or "{}" when it does not parse
        // to an object.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        new Api(unit.unitKey, "get_coupon", param == null ? "{}" : param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean isCache) {
                // The response holds rt with s and d: if s is false, d.msg is shown; otherwise d
                // is handed to the coupon dialog.
                JSONObject rt = JsonUtil.toJSONObject(res).getJSONObject("rt");
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    return;
                }
                GetCouponDialog dialog = new GetCouponDialog(UserQuestionSetShoppingGuideActivity.this, R.style.AlertDialogStyle);
                dialog.setDes(rt.getJSONObject("d"));
                dialog.setCanceleButton(true);
                dialog.show();
            }

            @Override
            public void onError(String error) {
                // Request errors are shown as their text, with no dialog.
                Alert.open(error);
            }
        }, this).request();
    }

    @Override
    public void onBackPressed() {
        // Back, whether from the hardware key or the top bar's left button, runs the left button's
        // server command; the activity is not finished here.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String param) {
    }
}
