/*
 * Loads one url into a URLActionWebView. initData reads wv.url from the unit's constructParam,
 * initView finds the web view and routes the top-left button to back, and doBusiness loads the
 * url. No unit data is used, so onConstructUnitData and reload are empty.
 */
package cn.net.valnoza.study.units.user_webview.page;

import android.os.Bundle;
import android.view.View;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.utils.URLActionWebView;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * Shows the web page at the unit's constructParam wv.url; back closes the unit.
 */
public class UserWebviewActivity extends BaseActivity {
    private URLActionWebView webView;
    private String url;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initData(Bundle bundle) {
        url = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "wv.url");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        webView = contentView.findViewById(R.id.webView);
        // The back icon is resolved by name and tinted gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, contentView.findViewById(R.id.iv_topbar_left));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        webView.loadUrl(url);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onBackPressed() {
        // Back closes the unit rather than stepping back through the web view's history; the param
        // carries no unitKey, options or action.
        Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(null, null, null));
    }
}
