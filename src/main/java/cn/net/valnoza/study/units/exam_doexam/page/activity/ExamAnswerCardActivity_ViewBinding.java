/*
 * Connects the views of an ExamAnswerCardActivity to its fields and sends clicks on the next,
 * watch-score and left areas to its onViewClicked. The two-argument constructor looks up each view
 * under source and throws at once if one is missing or has the wrong type. unbind later clears the
 * fields and listeners so the activity no longer holds them. Both run on the UI thread, and unbind
 * may run only once.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExamAnswerCardActivity_ViewBinding implements Unbinder {
  private ExamAnswerCardActivity target;

  /**
   * Click-bearing views are kept here as well as on the target, so unbind can still remove their
   * listeners after the target fields are cleared.
   */
  private View flLeftView;

  private View btnNextView;

  private View btnWatchScoreView;

  @UiThread
  public ExamAnswerCardActivity_ViewBinding(ExamAnswerCardActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnswerCardActivity_ViewBinding(final ExamAnswerCardActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMyScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_score_label, "field 'tvMyScoreLabel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.ivScoreBottom = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom, "field 'ivScoreBottom'", ImageView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing wrapper suppresses rapid repeat clicks; every clickable view shares the one
    // onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_watch_score, "field 'btnWatchScore' and method 'onViewClicked'");
    target.btnWatchScore = Utils.castView(view, R.id.btn_watch_score, "field 'btnWatchScore'", Button.class);
    btnWatchScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    // fl_left has no field on the target, only a click route, so it is held solely in flLeftView.
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onViewClicked'");
    flLeftView = view;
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
    ExamAnswerCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvMyScoreLabel = null;
    target.tvRanking = null;
    target.tvTotalScore = null;
    target.tvTime = null;
    target.tvExamStatus = null;
    target.tvMyScore = null;
    target.ivScoreBottom = null;
    target.ervGroup = null;
    target.btnNext = null;
    target.btnWatchScore = null;
    target.rlScore = null;

    // Listeners are removed because the anonymous handlers capture the activity, and the views
    // would otherwise keep it reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnWatchScoreView.setOnClickListener(null);
    btnWatchScoreView = null;
    flLeftView.setOnClickListener(null);
    flLeftView = null;
  }
}
