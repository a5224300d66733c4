/*
 * Binds ExamParseActivity's layout views to its fields and sends clicks on the back, menu and next
 * controls to the activity's single onViewClicked handler. The one-argument constructor uses the
 * window's decor view as the search root, and the two-argument constructor does the lookups and
 * attaches the listeners. Views that get a listener are also kept here, so unbind can detach the
 * listeners after clearing the activity's fields. unbind may run only once per binding.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

public class ExamParseActivity_ViewBinding implements Unbinder {
  private ExamParseActivity target;

  private View view2131296771;

  private View view2131296789;

  private View view2131296530;

  @UiThread
  public ExamParseActivity_ViewBinding(ExamParseActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamParseActivity_ViewBinding(final ExamParseActivity target, View source) {
    this.target = target;

    View view;
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // fl_back serves as both a field and a click source, so it is looked up once, cast for the
    // field, and kept in view2131296771 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view2131296771 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick; all three
    // controls share onViewClicked, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_menu, "field 'flMenu' and method 'onViewClicked'");
    target.flMenu = Utils.castView(view, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
    // btn_next has no field on the activity, so this holder is the only reference that lets unbind
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view2131296530 = view;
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
    ExamParseActivity target = this.target;
    // A second unbind finds target already nulled and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLoading = null;
    target.ivBack = null;
    target.flBack = null;
    target.ivMenu = null;
    target.flMenu = null;
    target.topbarUnderline = null;
    target.activityExerDoexercise = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
