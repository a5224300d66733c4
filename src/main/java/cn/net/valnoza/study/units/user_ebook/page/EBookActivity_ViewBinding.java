/*
 * Links each @BindView field of EBookActivity to its view and later clears those links. The
 * one-argument constructor searches the activity's whole decor view. The two-argument form
 * searches a given root, which ButterKnife.bind(this, contentView) in initView reaches. Every
 * lookup is required, so a missing id or a view of the wrong class fails at bind time rather than
 * later at first use. unbind can succeed once only: it nulls the stored target first, so a second
 * call throws IllegalStateException.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class EBookActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private EBookActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout has to be attached already for
   * the lookups to find anything.
   */
  @UiThread
  public EBookActivity_ViewBinding(EBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookActivity_ViewBinding(EBookActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.tvTopbarCourseMark = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_mark, "field 'tvTopbarCourseMark'", ImageView.class);
    target.tvTopbarCourseText = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_text, "field 'tvTopbarCourseText'", TextView.class);
    target.tvTopbarCourseRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_right, "field 'tvTopbarCourseRight'", LinearLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // topbarUnderline is declared as a plain View, so it needs no type check and findRequiredView
    // is enough.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookActivity target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.tvTopbarRight = null;
    target.tvTopbarCourseMark = null;
    target.tvTopbarCourseText = null;
    target.tvTopbarCourseRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.listView = null;
    target.viewEmpty = null;
  }
}
