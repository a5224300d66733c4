/*
 * Binds the views of one message list row to a MessageAdapter.ListViewHolder's fields and clears
 * them again on unbind. Each field is looked up by id under the row's root view and cast to its
 * declared type. No click listeners are set here; the adapter attaches them on each bind.
 */
package cn.net.valnoza.study.units.user_message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class MessageAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ListViewHolder target;

  @UiThread
  public MessageAdapter$ListViewHolder_ViewBinding(MessageAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.messageTvTime = Utils.findRequiredViewAsType(source, R.id.message_tv_time, "field 'messageTvTime'", TextView.class);
    // viewUnRead and ll_bottom are declared as plain View, so they are found without a cast.
    target.viewUnRead = Utils.findRequiredView(source, R.id.view_unRead, "field 'viewUnRead'");
    target.messageTvTitle = Utils.findRequiredViewAsType(source, R.id.message_tv_title, "field 'messageTvTitle'", TextView.class);
    target.messageTvDesc = Utils.findRequiredViewAsType(source, R.id.message_tv_desc, "field 'messageTvDesc'", TextView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  /**
   * A second call throws because target is nulled first; only the holder's fields are reset, since
   * this class keeps no listener views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTvTime = null;
    target.viewUnRead = null;
    target.messageTvTitle = null;
    target.messageTvDesc = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.ll_bottom = null;
    target.messageSwipeMenu = null;
  }
}
