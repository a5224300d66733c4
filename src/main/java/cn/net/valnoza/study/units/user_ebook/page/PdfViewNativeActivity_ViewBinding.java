/*
 * Connects PdfViewNativeActivity's five view fields to its layout. Each field is filled by
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view is of another type;
 * the message names the field. unbind nulls every field and the target so the activity no longer
 * holds its views, and a second call throws.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class PdfViewNativeActivity_ViewBinding implements Unbinder {
  private PdfViewNativeActivity target;

  @UiThread
  public PdfViewNativeActivity_ViewBinding(PdfViewNativeActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewNativeActivity_ViewBinding(PdfViewNativeActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewNativeActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.pbBar = null;
    target.pdfViewPager = null;
    target.remotePdfRoot = null;
    target.tvTopbarTitle = null;
  }
}
