/*
 * Binds ervCourse of PackageCourseForScFragment to the erv_live view found under the given root,
 * and nulls it again on unbind, which may be called only once.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class PackageCourseForScFragment_ViewBinding implements Unbinder {
  private PackageCourseForScFragment target;

  @UiThread
  public PackageCourseForScFragment_ViewBinding(PackageCourseForScFragment target, View source) {
    this.target = target;

    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervCourse'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageCourseForScFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervCourse = null;
  }
}
