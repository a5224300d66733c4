/*
 * Connects the views of an ExamCoverActivity, including its table, switch button and progress
 * panels, to the activity's fields and sends clicks on five views to the single onViewClicked
 * method. All lookups happen once, in the constructor, against a source view. Each lookup throws
 * an exception naming the field if the id is absent or the view has a different type. unbind
 * reverses the work: it nulls every field, detaches the five click listeners and refuses to run a
 * second time. Both steps are meant for the UI thread.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.TableView;
import cn.net.valnoza.study.widgets.switchbutton.SwitchButton;

public class ExamCoverActivity_ViewBinding implements Unbinder {
  private ExamCoverActivity target;

  /**
   * The five click-bearing views are held separately so unbind can still reach them after the
   * target's fields are nulled; ll_topbar_Left is held only here.
   */
  private View tvLeftBottomView;

  private View tvRightBottomView;

  private View tvNextExamView;

  private View llTopbarRightView;

  private View llTopbarLeftView;

  @UiThread
  public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
    // Uses the window decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
    this.target = target;

    View view;
    // When a view is both a field and a click target, the untyped lookup comes first so that the
    // same instance can be cast into the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
    target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    tvLeftBottomView = view;
    // The debouncing listener drops repeat clicks that follow too quickly, which keeps a double
    // tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
    target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
    tvRightBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // topbarUnderline is taken as a plain View, so no type check is applied.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    // tableView binds to the id table; the field name and the id differ, so a rename of either
    // must also update this line.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
    target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
    // switchBtn must be the project's SwitchButton widget and not a platform switch, or the type
    // check fails.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
    target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
    tvNextExamView = view;
    // p0 is the clicked view; onViewClicked has to branch on its id because all five routes call
    // the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The capital L in this id must match the layout exactly; only a click route is attached here,
    // with no field on the target.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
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
    ExamCoverActivity target = this.target;
    // Clearing this.target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; activity code that reads them
    // after unbind will see null.
    target.tvLeftBottom = null;
    target.tvRightBottom = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvContent = null;
    target.tvExamTime = null;
    target.tableView = null;
    target.ivBlock = null;
    target.tvBlockLabel = null;
    target.tvBlockDesc = null;
    target.switchBtn = null;
    target.llBlock = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.tvLastTime = null;
    target.tvCanyuNum = null;
    target.tvSchedule = null;
    target.tvUseTime = null;
    target.llSchedule = null;
    target.rlProgress = null;
    target.tvNextExam = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;

    // Detaching the listeners removes the last references from the views to the activity that the
    // anonymous click handlers captured.
    tvLeftBottomView.setOnClickListener(null);
    tvLeftBottomView = null;
    tvRightBottomView.setOnClickListener(null);
    tvRightBottomView = null;
    tvNextExamView.setOnClickListener(null);
    tvNextExamView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
