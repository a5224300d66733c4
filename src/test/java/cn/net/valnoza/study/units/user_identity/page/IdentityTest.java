/*
 * Robolectric tests for the identity centre and for one identity's purchase page. openCentre
 * passes the launch screen, logs a new account into the Accounts server, runs StartupActivity and
 * then the openUnit command, and builds each activity from the intent its predecessor started.
 * openVip goes on by tapping the centre's second row. rows and find read RecyclerView rows and
 * nested views without a real screen. Tests change server state through Identities, and the test
 * that empties the shared catalog restores it afterwards.
 */
package cn.net.valnoza.study.units.user_identity.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Accounts;
import cn.net.liantigou.pdu.server.Identities;
import cn.net.valnoza.study.LaunchActivity;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.coupon_my.page.CouponMyActivity;
import cn.net.valnoza.study.units.startup.page.StartupActivity;
import cn.net.valnoza.study.units.user_identity_center.page.UserIndentityActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    /**
     * Static, so the count survives the new instance JUnit creates for each test, and every
     * openCentre call logs in a different account.
     */
    private static int accounts;
    /**
     * The number the current test logged in with, kept so the test can grant that account an
     * identity later.
     */
    private String mobile;

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts up logged in, then opens the identity centre from a page as a server command does. */
    private UserIndentityActivity openCentre() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();
        Robolectric.setupActivity(LaunchActivity.class);
        // The post-increment appends 1000 on the first call and 1001 on the second, so no two
        // tests share server-side account state.
        mobile = "1390000" + (1000 + accounts++);
        Accounts.login(mobile);
        Activity startup = Robolectric.buildActivity(StartupActivity.class, nextStarted()).setup().get();
        // Discards whatever StartupActivity itself started, so the intent read after openUnit is
        // the centre's.
        nextStarted();
        Pdu.cmd.run(startup, "openUnit", CommonUtil.genClickEventJson("user_identity_center", null, null));
        UserIndentityActivity page = Robolectric.buildActivity(UserIndentityActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private UserIdentityShoppingGuideActivity openVip() {
        UserIndentityActivity centre = openCentre();
        // Row index 1 is the VIP identity, as the centre test shows.
        rows(centre.getWindow().getDecorView()).get(1).performClick();
        UserIdentityShoppingGuideActivity page = Robolectric.buildActivity(
                UserIdentityShoppingGuideActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<View> rows(View root) {
        // A RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at a fixed 480 by 2000 pixels. Only rows that fit in that height become
        // children.
        RecyclerView list = find(root, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * A depth-first search that returns the view itself if it matches, otherwise the first match
     * in child order, or null. For a plain View, the loop condition fails at once, so only the
     * view itself is checked.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theCentreListsEachIdentityWithTheDateItLastsUntilOrNotHeld() {
        UserIndentityActivity page = openCentre();
        assertEquals("我的身份", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
        List<View> rows = rows(page.getWindow().getDecorView());
        assertEquals("普通会员", text(rows.get(0), R.id.tv_content));
        assertEquals("暂未获得", text(rows.get(0), R.id.tv_remain));
        assertEquals("暂未获得", text(rows.get(1), R.id.tv_remain));

        Identities.grant(mobile, "60002", "2027-12-31");
        SwipeRefreshLayout refresh = find(page.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // Calls the private mListener field directly, as a pull-to-refresh gesture would, so the
        // page reloads from the server after the grant.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are read again because the refresh rebinds the list.
        rows = rows(page.getWindow().getDecorView());
        assertEquals("VIP会员", text(rows.get(1), R.id.tv_content));
        assertEquals("有效期至:2027-12-31", text(rows.get(1), R.id.tv_remain));
        assertEquals("暂未获得", text(rows.get(0), R.id.tv_remain));
    }

    @Test
    public void withNoIdentitiesTheCentreShowsItsNoItemText() {
        JSONArray catalog = Identities.catalog();
        JSONArray kept = (JSONArray) catalog.clone();
        catalog.clear();
        try {
            UserIndentityActivity page = openCentre();
            // The no-item text is the first TextView found inside erv_news.
            TextView empty = find(page.findViewById(R.id.erv_news), TextView.class);
            assertEquals("暂无可开通的身份", empty.getText().toString());
            assertTrue(empty.isShown());
        } finally {
            catalog.addAll(kept);
        }
    }

    @Test
    public void aRowOpensThatIdentitysPageWithItsInfoTabsAndPrice() {
        UserIdentityShoppingGuideActivity page = openVip();
        // The centre passes the chosen identity's number to this page as the unit's constructParam
        // JSON.
        assertEquals("{\"no\":\"60002\"}", ((BaseUnit) page.getIntent().getParcelableExtra("unit")).constructParam);
        assertEquals("VIP会员", page.tvTitle.getText().toString());
        assertEquals("题库、解析视频一次开通", page.tvSubtitle.getText().toString());
        assertEquals("解析视频随时看", page.tvLabel1.getText().toString());
        assertEquals("主观题批改", page.tvLabel2.getText().toString());
        assertEquals(3, page.llTags.getChildCount());
        assertEquals("已有 1280 位同学开通", page.tvText1.getText().toString());
        assertEquals("开通后在「我的身份」查看有效期", page.tvPrompt.getText().toString());
        assertEquals(3, page.vpContent.getAdapter().getCount());
        assertEquals("常见问题", ((TextView) page.stlLabel.getTabAt(1)).getText().toString());
        assertEquals("￥198/12个月", page.tvBuyInfo.getText().toString());
    }

    @Test
    public void aChosenPriceCaseShowsAndBuyingAsksForItsOrder() {
        UserIdentityShoppingGuideActivity page = openVip();
        // The left buy area opens a dialog that lists price cases. Choosing position 0 switches
        // the price from the 12-month case to the 3-month one and, as the order below shows,
        // selects case "1".
        page.llAreaBuyLeft.performClick();
        AlertDialog cases = (AlertDialog) ShadowDialog.getLatestDialog();
        cases.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥68/3个月", page.tvBuyInfo.getText().toString());

        // Buying starts the transaction unit, with the product and case in its constructParam
        // JSON.
        page.btnBuy.performClick();
        Intent order = nextStarted();
        BaseUnit unit = order.getParcelableExtra("unit");
        assertEquals("60002", JSON.parseObject(unit.constructParam).getString("product"));
        assertEquals("1", JSON.parseObject(unit.constructParam).getString("case"));
        UserTransactionActivity orderPage = Robolectric.buildActivity(UserTransactionActivity.class, order).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP会员", ((TextView) orderPage.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥68", ((TextView) orderPage.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("未支付", ((TextView) orderPage.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void takenCouponsAreRecordedOnceAndACouponOpensMyCoupons() {
        UserIdentityShoppingGuideActivity page = openVip();
        // Tapping twice should still leave exactly two coupons in the latest dialog, so taking the
        // coupons again must not add them a second time.
        page.tvGetCoupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.tvGetCoupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> coupons = rows(dialog);
        assertEquals(2, coupons.size());
        assertEquals("VIP立减券", text(coupons.get(0), R.id.tv_name));

        // Tapping a coupon in the dialog opens the "my coupons" unit, which should list the two
        // coupons taken.
        coupons.get(1).performClick();
        CouponMyActivity mine = Robolectric.buildActivity(CouponMyActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的优惠券", text(mine.getWindow().getDecorView(), R.id.tv_topbar_title));
        List<View> rows = rows(mine.getWindow().getDecorView());
        assertEquals(2, rows.size());
        assertEquals("￥10", text(rows.get(1), R.id.tv_amount));
        assertEquals("有效期至:2027-03-31", text(rows.get(1), R.id.tv_expiry));
    }
}
