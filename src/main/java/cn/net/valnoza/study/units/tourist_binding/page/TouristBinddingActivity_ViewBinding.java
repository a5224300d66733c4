/*
 * Connects TouristBinddingActivity's fields to their views by id, and sends clicks on four views
 * to its onViewClicked. unbind undoes both. The Utils lookups stop with an error if a required id
 * is missing or has the wrong type, and the message names the field or method involved. The target
 * is held only until unbind, which can run only once.
 */
package cn.net.valnoza.study.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.StateButton;

public class TouristBinddingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind therefore sees null and throws.
   */
  private TouristBinddingActivity target;

  /**
   * Views that have listeners are kept so unbind can remove them. ll_topbar_Left has no field on
   * the activity, so it is referenced only here.
   */
  private View btnSendView;
  private View btnBindingView;
  private View btnLoginView;
  private View topbarLeftView;

  @UiThread
  public TouristBinddingActivity_ViewBinding(TouristBinddingActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristBinddingActivity_ViewBinding(final TouristBinddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is looked up once and then cast, because the same instance both fills the field and
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", StateButton.class);
    btnSendView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive again before it re-enables
    // itself, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", StateButton.class);
    btnBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // This container is bound only for its click. Its description names the method and no field.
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
    TouristBinddingActivity target = this.target;
    // Guards against a second call after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that uses them after unbind
    // would fail.
    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.btnSend = null;
    target.llCode = null;
    target.btnBinding = null;
    target.btnLogin = null;
    target.tvTip = null;

    // Removing each listener drops its reference to the activity. The stored view references are
    // then cleared as well.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
