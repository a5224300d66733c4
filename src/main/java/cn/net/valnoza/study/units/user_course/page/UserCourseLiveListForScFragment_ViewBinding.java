/*
 * Binds UserCourseLiveListForScFragment's ervLive to the erv_live view. The constructor looks the
 * view up in source and assigns it to the fragment, and unbind clears both that field and this
 * object's reference to the fragment.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListForScFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListForScFragment target;

  @UiThread
  public UserCourseLiveListForScFragment_ViewBinding(UserCourseLiveListForScFragment target,
      View source) {
    this.target = target;

    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveListForScFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervLive = null;
  }
}
