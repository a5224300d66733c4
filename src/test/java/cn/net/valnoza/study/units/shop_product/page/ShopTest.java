/*
 * Robolectric tests that follow a shop product from the home command through its page, the cart,
 * coupons and an unpaid order. `open` logs in a fresh account, runs the same `openUnit` command
 * the home banner uses, and hands the started intent to `follow`. `follow` checks which page class
 * was started and builds that page through to resume. Lists are read with `row`, which lays a
 * `RecyclerView` out at a fixed size so its children exist. Later steps reuse pages that are
 * already open, so the order of the calls in each test matters.
 */
package cn.net.valnoza.study.units.shop_product.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.LoggedIn;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.coupon_my.page.CouponMyActivity;
import cn.net.valnoza.study.units.shop_cart.page.ShopCartActivity;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.widgets.dialog.BottomShareDialog;
import cn.net.valnoza.study.widgets.dialog.GetCouponDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Counts the calls to `open` across the run so that each one logs in a different account; the
     * first number is "1351600" followed by 1000.
     */
    private static int accounts;
    private JSONObject user;

    /**
     * Runs everything queued on the main looper, then takes the oldest start that has not been
     * read yet; it returns null when nothing was started.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Asserts the started class before building it, and idles once more so that the new page's
     * posted loading has finished before the test reads it.
     */
    private static <A extends Activity> A follow(Class<A> page) {
        Intent next = nextStarted();
        assertEquals(page.getName(), next.getComponent().getClassName());
        A activity = Robolectric.buildActivity(page, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logged in at home, then the product opens as the home banner's command opens it. */
    private ShopProductActivity open(String no) {
        user = LoggedIn.account("1351600" + (1000 + accounts++));
        Activity home = LoggedIn.start().get();
        // The product number travels as `constructParam.no`, escaped inside the JSON option
        // string.
        Pdu.cmd.run(home, "openUnit", "{\"unitKey\":\"shop_product\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        return follow(ShopProductActivity.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A `RecyclerView` that has not been laid out has no children; measuring it at 480×2000 first
     * makes it bind its visible rows, so only rows that fit in that height can be fetched.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    /**
     * Depth-first search that returns the first `RecyclerView`, visible or not, so a window with
     * several lists gives the first one in child order.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theProductOfTheBannerShowsAllItsParts() {
        ShopProductActivity page = open("pd-s-001-02");
        assertEquals("财经法规题库", page.tvGoodsName.getText().toString());
        assertEquals("章节练习、历年真题一次开通", page.tvIntro.getText().toString());
        assertEquals("￥98", page.tvPrice.getText().toString());
        assertEquals("￥198", page.tvOldPrice.getText().toString());
        // The photo counter is one-based: item 0 shows "1/2", and selecting item 1 must show
        // "2/2".
        assertEquals("1/2", page.tvIndex.getText().toString());
        page.ivPhoto.setCurrentItem(1);
        assertEquals("2/2", page.tvIndex.getText().toString());
        assertEquals("领券购买更优惠", page.tvCouponsDesc.getText().toString());
        assertEquals("王老师", page.tvTeacherName.getText().toString());
        View combo = row(page.rvCombo, 1);
        assertEquals("2、", text(combo, R.id.tv_position));
        assertEquals("财经法规历年真题", text(combo, R.id.tv_name));
        assertEquals("￥130", text(combo, R.id.tv_price));
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("真题逐题解析"));
        assertEquals("会计基础精讲课", text(row(page.rvCommend, 0), R.id.tv_name));

        // The title bar starts fully transparent and must be fully opaque after a 2000 px scroll.
        assertEquals(0f, page.tranPhoto.getAlpha(), 0f);
        page.scrollView.scrollTo(0, 2000);
        assertEquals(1f, page.tranPhoto.getAlpha(), 0f);

        // A recommended product opens another product page; that product has no combo,
        // recommendations or coupons, so those three sections must be GONE.
        row(page.rvCommend, 0).performClick();
        ShopProductActivity other = follow(ShopProductActivity.class);
        assertEquals("会计基础精讲课", other.tvGoodsName.getText().toString());
        assertEquals(View.GONE, other.llCombo.getVisibility());
        assertEquals(View.GONE, other.rlCommend.getVisibility());
        assertEquals(View.GONE, other.llCoupons.getVisibility());
    }

    @Test
    public void joiningTheCartCountsEachProductOnce() {
        ShopProductActivity page = open("pd-s-001-02");
        assertEquals(View.GONE, page.tvCarNum.getVisibility());
        page.tvJoinCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", page.tvCarNum.getText().toString());
        assertTrue(page.tvCarNum.isShown());

        // A second click must not add a duplicate: the toast changes, the badge stays at "1", and
        // the account's cart holds a single entry.
        page.tvJoinCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已在购物车中", ShadowToast.getTextOfLatestToast());
        assertEquals("1", page.tvCarNum.getText().toString());
        assertEquals(1, user.getJSONArray("cart").size());
    }

    @Test
    public void buyingNowOrdersTheProductUnpaid() {
        ShopProductActivity page = open("pd-s-001-02");
        page.tvBuy.performClick();
        UserTransactionActivity order = follow(UserTransactionActivity.class);
        JSONObject param = JSON.parseObject(((BaseUnit) order.getIntent().getParcelableExtra("unit")).constructParam);
        assertEquals("pd-s-001-02", param.getString("product"));
        // The order page shows the product's price, "￥98", and status "未支付" without any payment
        // being tried.
        assertEquals("￥98", text(order.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("未支付", text(order.getWindow().getDecorView(), R.id.tv_status));
    }

    @Test
    public void shareOpensTheSheetAndCouponsAreTaken() {
        ShopProductActivity page = open("pd-s-001-02");
        page.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        page.tvGetCoupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetCouponDialog);
        // The coupon dialog's list is found through its window, because the dialog exposes no
        // field for it.
        View coupon = row(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0);
        assertEquals("题库立减券", text(coupon, R.id.tv_name));
        coupon.performClick();
        // Taking a coupon opens the user's own coupons, whose first row must show "￥10".
        CouponMyActivity mine = follow(CouponMyActivity.class);
        assertEquals("￥10", text(row(list(mine.getWindow().getDecorView()), 0), R.id.tv_amount));
    }

    @Test
    public void theCartTotalsItsProductsRemovesThemAndChecksOut() {
        ShopProductActivity page = open("pd-s-001-02");
        page.tvJoinCart.performClick();
        row(page.rvCommend, 0).performClick();
        ShopProductActivity other = follow(ShopProductActivity.class);
        other.tvJoinCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The badge on the second page counts both products, the one added on the first page
        // included.
        assertEquals("2", other.tvCarNum.getText().toString());

        other.findViewById(R.id.ll_topbar_right).performClick();
        ShopCartActivity cart = follow(ShopCartActivity.class);
        assertEquals("购物车", text(cart.getWindow().getDecorView(), R.id.tv_topbar_title));
        // The total is 98 + 49 = 147 for the two products; row 1 is the one added second.
        assertEquals("￥147", text(cart.getWindow().getDecorView(), R.id.tv_price));
        RecyclerView rows = list(cart.findViewById(R.id.recyclerView));
        assertEquals("会计基础精讲课", text(row(rows, 1), R.id.tv_name));

        cart.findViewById(R.id.tv_buy).performClick();
        UserTransactionActivity order = follow(UserTransactionActivity.class);
        // Checking out orders every cart item at once; the names are joined with "、" and the price
        // is the same 147.
        assertEquals("财经法规题库、会计基础精讲课", text(order.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("￥147", text(order.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("未支付", text(order.getWindow().getDecorView(), R.id.tv_status));

        // Delete buttons stay hidden until the top-bar button switches the cart into edit mode.
        assertFalse(row(rows, 0).findViewById(R.id.tv_delete).isShown());
        cart.findViewById(R.id.ll_topbar_right).performClick();
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing row 0, the ￥98 product, leaves 147 − 98 = 49; the remaining item then moves up
        // to row 0.
        assertEquals("￥49", text(cart.getWindow().getDecorView(), R.id.tv_price));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_view).getVisibility());
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cart.findViewById(R.id.ll_view).getVisibility());
        assertFalse(rows.isShown());
        assertTrue(user.getJSONArray("cart").isEmpty());

        // Going back must clear the badge on the product page that is still open, because the cart
        // is now empty.
        cart.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, other.tvCarNum.getVisibility());
    }
}
