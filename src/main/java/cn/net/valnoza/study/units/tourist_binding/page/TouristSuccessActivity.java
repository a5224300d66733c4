/*
 * Result screen shown after a successful bind. Once constructUnitData delivers the page data,
 * onConstructUnitData fills the title, result text, button label and back icon from the
 * "data.pages.result." section, putting the stored mobile number into the text. The back button,
 * the top-bar arrow and system back all take one path: a "closeUnit" command and a slide-out
 * animation.
 */
package cn.net.valnoza.study.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class TouristSuccessActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_back)
    StateButton btnBack;

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Must run before the styling below, because btnBack is null until it is bound.
        ButterKnife.bind(this, rootView);
        btnBack.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBack.setStateStrokeWidth(1, 1, 1);
        btnBack.setTextColor(Style.white1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isDone, String updatePack) {
        String page = "data.pages.result.";
        JSONObject rt = JsonUtil.toJSONObject(data);
        tvTitle.setText(JsonUtil.getJsonData(rt, page + "area_content.title"));
        // The stored profile mobile number, which goes into the result text.
        String phone = Pdu.dp.get("p.user.profile.mobile");
        String resultText = JsonUtil.getJsonData(rt, page + "area_content.text");
        // Every hyphen is replaced, not just the first. For example, the text "bound: -" with
        // mobile "12345" becomes "bound: 12345".
        resultText = resultText.replace("-", phone);
        tvResult.setText(resultText);
        btnBack.setText(JsonUtil.getJsonData(rt, page + "area_btn.text"));
        String icon = JsonUtil.getJsonData(rt, page + "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);

    }

    /**
     * Update packs have no effect on this screen.
     */
    @Override
    public void reload(String updatePack) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids lead to onBackPressed, so the close path lives in one place.
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the whole unit with "closeUnit" instead of finishing only this activity.
        String json1 = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", json1);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
