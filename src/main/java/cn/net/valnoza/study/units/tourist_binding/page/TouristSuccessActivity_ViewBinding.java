/*
 * Connects TouristSuccessActivity's four view fields by id and sends clicks on btn_back and
 * ll_topbar_Left to onViewClicked. unbind clears the fields and removes both listeners, and it may
 * be called only once.
 */
package cn.net.valnoza.study.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.StateButton;

public class TouristSuccessActivity_ViewBinding implements Unbinder {
  private TouristSuccessActivity target;

  private View btnBackView;
  private View topbarLeftView;

  @UiThread
  public TouristSuccessActivity_ViewBinding(TouristSuccessActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristSuccessActivity_ViewBinding(final TouristSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // One lookup serves both the btnBack field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", StateButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top-bar container is bound only for its click. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristSuccessActivity target = this.target;
    // Throws if the bindings are already cleared, so unbind runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.btnBack = null;

    // Removing the listeners drops their references to the activity before the view references are
    // released.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
