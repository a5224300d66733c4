/*
 * Binds every @BindView field of ExamScoreActivity from its layout and wires the left topbar area
 * to the activity's onClick. ButterKnife.bind(this, view) in the activity's initView reaches the
 * two-argument constructor with the layout view as the search root. Every lookup is required, so a
 * missing id or a wrong widget type fails when binding rather than later. unbind clears all 21
 * fields, then detaches the one listener this binding set, and it may run only once.
 */
package cn.net.valnoza.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

public class ExamScoreActivity_ViewBinding implements Unbinder {
  private ExamScoreActivity target;

  /**
   * Holds ll_topbar_Left so unbind can remove the click listener attached to it.
   */
  private View view2131297295;

  @UiThread
  public ExamScoreActivity_ViewBinding(ExamScoreActivity target) {
    // Uses the decor view as the root, so the content must already be set on the window when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamScoreActivity_ViewBinding(final ExamScoreActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so when a lookup fails the thrown error says which
    // field had no matching view or the wrong type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // ll_topbar_Left is both a field and a click source, so it is looked up once and the same view
    // is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131297295 = view;
    // Repeated rapid taps are filtered before onClick runs; onClick finishes the activity for this
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // topbarUnderline is declared as a plain View, so it needs no cast; the same applies to the
    // three spacer views and ll_right below.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.ll_right = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamScoreActivity target = this.target;
    // A second call finds target already cleared and throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding views after unbinding, so code that runs
    // later must not use them.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.exerChapterContainer = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.ll_right = null;

    // The listener captures target, so detaching it releases the activity from the view's click
    // handling.
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
  }
}
