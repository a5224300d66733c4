/*
 * Links the four @BindView fields of PdfViewActivity to their views and clears them on unbind. It
 * follows the same scheme as EBookActivity's binding class: lookups are required and throw on a
 * missing or wrongly typed view, and only one unbind is permitted.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  @UiThread
  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // The underline is declared as a plain View, hence findRequiredView with no type check.
    target.topbar_underline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbar_underline'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbar_underline = null;
    target.webView = null;
  }
}
