/*
 * Butter Knife binding for the chapter-list activity. The one-argument constructor searches the
 * window's decor view. The two-argument constructor assigns every view field on the target and
 * wires two debounced click listeners, both routed to target.onClick. unbind undoes this once: it
 * clears the target's fields and removes the two listeners. It keeps the two clickable views in
 * its own fields because the target's copies are already null by then.
 */
package cn.net.valnoza.study.units.exer_chapter.page;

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

/**
 * Connects the chapter list's views and its two click handlers (subject bar and top-left
 * button). Required lookups throw if an id is missing or of the wrong type.
 */
public class ExerChapterActivity_ViewBinding implements Unbinder {
  private ExerChapterActivity target;

  /**
   * Held apart from the target's fields so unbind can still reach these views to detach their
   * listeners after it has nulled the target's references.
   */
  private View headerContainerView;
  private View topbarLeftView;

  @UiThread
  public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
    // The decor view is the root of the whole window, so every id is looked up in the activity's
    // full layout. The content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
    this.target = target;

    View view;
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Looking up and casting in two steps keeps the raw view at hand for the click listener. The
    // message names both the field and the method, so a missing id reports what each needed.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    headerContainerView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    topbarLeftView = view;
    // Both listeners call the same onClick, so the activity has to tell the header container from
    // the top-left button by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
    // These four are bound as plain Views, so only their presence is checked, not their type.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerChapterActivity target = this.target;
    // Makes unbind one-shot: a second call throws IllegalStateException instead of doing nothing.
    // The target reference is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLayout = null;
    target.llHeaderContainer = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarLeft = null;
    target.llTopbarRight = null;
    target.tvTopbarRight = null;
    target.ivTopbarRight = null;
    target.exerChapterContainer = null;
    target.topbarUnderline = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.expandListView = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;

    // Removing the listeners drops the anonymous classes, and with them their captured target,
    // from views that may outlive the activity.
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
