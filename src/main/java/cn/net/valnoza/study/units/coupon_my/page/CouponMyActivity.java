/*
 * Shows the user's coupons in a list built from unit data that the server constructs. initView
 * only finds and styles the views. doBusiness then starts the server build, and
 * onConstructUnitData fills the top bar, the list and its empty state once the data arrives. Both
 * the back key and the top bar's left button run the command that the unit data gives for that
 * button.
 */
package cn.net.valnoza.study.units.coupon_my.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.adapter.CouponAdapter;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * My coupons: the unit data that the server builds lists them (data.list.coupon), with the
 * data.list.noitem text when there are none.
 */
public class CouponMyActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    EasyRecyclerView ervCoupon;

    /**
     * Command of the top bar's left button, taken from unit data; both fields are null until
     * onConstructUnitData runs.
     */
    String leftCmdType;
    String leftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_my;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        ervCoupon = view.findViewById(R.id.erv_coupon);
        // Design size 36 shows as 18 sp.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ervCoupon.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        leftCmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        // The page is still filled from pool data when the build fails; the message comes from
        // rt.d.msg of the reply passed in extra.
        if (!ok) {
            Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(extra), "rt.d.msg"));
        }
        JSONArray coupons = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "data.list.coupon"));
        // A new adapter each time replaces any earlier list, and CouponAdapter takes a null array
        // as empty.
        ervCoupon.setAdapter(new CouponAdapter(this, coupons, true));
        if (coupons == null || coupons.isEmpty()) {
            ervCoupon.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, "data.list.noitem")));
            ervCoupon.showEmpty();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the page: it runs the unit data's left-button command, which
        // the top bar button also reaches through onBackPressed.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String param) {
    }
}
