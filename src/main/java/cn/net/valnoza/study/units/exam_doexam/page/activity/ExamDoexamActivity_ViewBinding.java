/*
 * Connects the views of an ExamDoexamActivity, such as its loading overlay and its back, menu and
 * time areas, to the activity's fields and sends clicks on four views to its onViewClicked. The
 * constructor resolves every view under source and throws if an id is missing or has the wrong
 * type. unbind clears the fields and the four click listeners, and it throws if called twice.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

public class ExamDoexamActivity_ViewBinding implements Unbinder {
  private ExamDoexamActivity target;

  private View flBackView;

  private View flMenuView;

  private View flTimeView;

  private View btnNextView;

  @UiThread
  public ExamDoexamActivity_ViewBinding(ExamDoexamActivity target) {
    // Binds against the decor view, so the activity layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDoexamActivity_ViewBinding(final ExamDoexamActivity target, View source) {
    this.target = target;

    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Clickable views take an untyped lookup first, so the same view can be kept for listener
    // removal and also cast into the target's field.
    View view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // All four listeners are debouncing wrappers that forward to the same onViewClicked, which
    // tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_menu, "field 'flMenu' and method 'onViewClicked'");
    target.flMenu = Utils.castView(view, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
    flMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    flTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_time is resolved by id and type like the other fields; a layout without a TextView under
    // that id fails here, with the field named in the message.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
    // btn_next is wired only for clicks; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    ExamDoexamActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLoading = null;
    target.ivBack = null;
    target.flBack = null;
    target.ivMenu = null;
    target.flMenu = null;
    target.ivTime = null;
    target.flTime = null;
    target.tv_time = null;
    target.topbarUnderline = null;
    target.activityExerDoexercise = null;

    // Removing the listeners breaks the link from the views to the activity that the anonymous
    // handlers hold through target.
    flBackView.setOnClickListener(null);
    flBackView = null;
    flMenuView.setOnClickListener(null);
    flMenuView = null;
    flTimeView.setOnClickListener(null);
    flTimeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
