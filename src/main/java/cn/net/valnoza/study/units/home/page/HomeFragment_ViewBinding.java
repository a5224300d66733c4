/*
 * Binds three views of a fragment's layout to the fragment's fields, and unbind sets them back to
 * null. The constructor looks each view up by id under the given source view as the stated type,
 * failing if an id is missing. unbind may run only once: it drops the target first, so a second
 * call finds nothing to clear and throws.
 */
package cn.net.valnoza.study.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tv_replace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tv_replace'", TextView.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tv_replace = null;
    target.homeViewpager = null;
  }
}
