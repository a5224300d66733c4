/*
 * Downloads the PDF named by the url extra and shows it page by page once the download ends.
 * doBusiness builds a RemotePDFViewPager with this activity as its DownloadFile.Listener, and the
 * outcome comes back through the listener methods below. onSuccess builds a PDFPagerAdapter for
 * the file and swaps the pager into remote_pdf_root. onFailure hides the progress bar and shows an
 * alert. The adapter from a successful download is closed in onDestroy.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PdfViewNativeActivity extends BaseActivity implements DownloadFile.Listener{
    /**
     * Created in doBusiness, and added to the screen only after a successful download.
     */
    private RemotePDFViewPager remotePDFViewPager;

    /**
     * Null until onSuccess, so onDestroy closes it only when a download succeeded.
     */
    private PDFPagerAdapter adapter;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.pb_bar)
    ProgressBar pbBar;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    String url;
    @Override
    public int bindLayout() {
        return R.layout.activity_pdf_view_native;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

    }

    @Override
    public void doBusiness() {
        setDownloadListener(url);
    }
    /**
     * Passes this activity as the listener, which is how onSuccess, onFailure and onProgressUpdate
     * get called.
     */
    protected void setDownloadListener(String pdf) {

        remotePDFViewPager = new RemotePDFViewPager(this, pdf, this);

        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        pbBar.setVisibility(View.GONE);
        // The adapter gets only the file name taken from the url; destinationPath is not used.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));

        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Removes whatever the root holds before adding the remote pager, so only the downloaded
        // document stays in it, at full width with wrap-content height.
        remotePdfRoot.removeAllViewsInLayout();

        remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        pbBar.setVisibility(View.GONE);
        Alert.open("数据加载错误");
    }

    /**
     * Progress is ignored, so pb_bar stays as laid out until success or failure.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds the PDF renderer and its file from a successful download.
        if (adapter != null) {
            adapter.close();
        }
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onConstructUnitData(String param, boolean success, String serverResData) {

    }
}
