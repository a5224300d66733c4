/*
 * Looks up the shopping cart screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on the buy text and the top-bar right container to the activity's
 * onViewClicked. The constructor does every lookup at once, and ButterKnife's Utils throws if a
 * required id is missing or has the wrong type. unbind reverses this. It nulls the activity
 * fields, then detaches both listeners through the two private view fields, which keep the views
 * reachable after the activity's references are gone.
 */
package cn.net.valnoza.study.units.shop_cart.page;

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

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  private View view2131297776;

  private View view2131297296;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The buy text is found once, cast into its field, kept for unbind, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131297776 = view;
    // Both listeners call the same onViewClicked, so the activity has to tell the views apart by
    // the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    // The top-bar right container gets a listener but no activity field, so only view2131297296
    // holds it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    view2131297296 = view;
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
    ShopCartActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.recyclerView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.llView = null;

    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
  }
}
