/*
 * Shows one PDF inside a WebView by loading a viewer page bundled in the app's assets, with the
 * document address placed after the question mark. Every input comes from Intent extras set by
 * EBookActivity: the PDF url, the title name, and the left top-bar button's command, parameter and
 * icon. initData reads the extras, and initView then uses them for the title, icon and click
 * handler, so that order matters.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

public class PdfViewActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbar_underline;
    @BindView(R.id.webView)
    WebView webView;

    String url;

    private int sp36;
    String topbar_btn_left_cmdType;
    String topbar_btn_left_param;
    String btn_left_icon;
    String name;

    @Override
    public int bindLayout() {
        return R.layout.activity_pdf_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        // These keys must match the ones EBookActivity puts. A missing extra reads back as null.
        url =getIntent().getStringExtra("url");
        name =getIntent().getStringExtra("name");
        topbar_btn_left_cmdType = getIntent().getStringExtra("topbar_btn_left_cmdType");
        topbar_btn_left_param = getIntent().getStringExtra("topbar_btn_left_param");
        btn_left_icon = getIntent().getStringExtra("btn_left_icon");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setText(name);
        topbar_underline.setBackgroundColor(Style.gray4);
        // btn_left_icon arrives already mapped through the app style by EBookActivity, so it is
        // used here without mapping again.
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(PdfViewActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
            }
        });

        // JavaScript is enabled because the pdf.js viewer runs as script. The file-URL settings
        // let a page loaded from a file URL read other files and, with universal access, content
        // from any origin, such as a remote PDF address.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setSupportZoom(true);// 是否支持缩放
        settings.setBuiltInZoomControls(true);// 是否启用支持内置缩放控件
        settings.setDisplayZoomControls(false);// 是否显示缩放按钮
    }

    /**
     * The url extra is appended as-is after the question mark, with no encoding. A null url would
     * append the text null.
     */
    @Override
    public void doBusiness() {
        // pdf.js viewer in assets, given the PDF address as query
        webView.loadUrl("file:///android_asset/pdfjs/web/index.html?" + url);
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onConstructUnitData(String param, boolean success, String serverResData) {

    }
}
