/*
 * Shows an order made by the server and hands it to WXPay.pay. doBusiness asks for unit data.
 * onConstructUnitData fills the title, back command and pay text from unitData, and on success the
 * order fields from extra's rt.d.order, enabling the pay button only then. payResult, registered
 * in initData and unregistered in onDestroy, turns the broadcast result into the status text. Back
 * and the top-left button run the same command from data.topbar.btn_left.
 */
package cn.net.valnoza.study.units.user_transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.EasyShapeUtils;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.wxapi.WXPay;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * The order of a purchase, as the server made it, with the button that hands it to WeChat pay.
 * WeChat's answer comes back in the broadcast Config.ACTION with its errCode (0 paid).
 */
public class UserTransactionActivity extends BaseActivity {
    private TextView tvTitle, tvName, tvPrice, tvPeriod, tvNo, tvStatus, btnPay;
    private String backCmdType, backParam;
    /**
     * Stays null until a successful load, which is also when the pay button is enabled, so a click
     * only reaches it after it is set.
     */
    private JSONObject order;

    private final BroadcastReceiver payResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1, so only an explicit 0 counts as paid; any other
            // code shows unpaid and an alert.
            boolean paid = intent.getIntExtra("errCode", -1) == 0;
            tvStatus.setText(paid ? "已支付" : "未支付");
            if (!paid) {
                Alert.open("支付未完成");
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initData(Bundle bundle) {
        registerReceiver(payResult, new IntentFilter(Config.ACTION));
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        tvTitle = findViewById(R.id.tv_topbar_title);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvPeriod = findViewById(R.id.tv_period);
        tvNo = findViewById(R.id.tv_order_no);
        tvStatus = findViewById(R.id.tv_status);
        btnPay = findViewById(R.id.btn_pay);
        tvPrice.setTextColor(Style.themeA1);
        EasyShapeUtils.setShapeCorner_Color(btnPay, Style.themeA1, 5);
        // Disabled until onConstructUnitData has an order to pay.
        btnPay.setEnabled(false);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserTransactionActivity.this, backCmdType, backParam);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPay.pay(UserTransactionActivity.this, order.toJSONString());
            }
        });
    }

    @Override
    public void doBusiness() {
        loading.start();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        loading.finish();
        // The top bar and button text are read before the ok check, so the back command works even
        // when loading fails.
        JSONObject data = JsonUtil.toJSONObject(unitData);
        tvTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        backCmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        btnPay.setText(JsonUtil.getJsonData(data, "data.pay.text"));
        JSONObject reply = JsonUtil.toJSONObject(extra);
        if (!ok) {
            // On failure the message is rt.e from extra, and the button stays disabled.
            Alert.open(JsonUtil.getJsonData(reply, "rt.e"));
            return;
        }
        order = JsonUtil.toJSONObject(JsonUtil.getJsonData(reply, "rt.d.order"));
        tvName.setText(order.getString("name"));
        // The amount is shown as given, after a yuan sign: amount 12.00 shows ￥12.00.
        tvPrice.setText("￥" + order.getString("amount"));
        tvPeriod.setText(order.getString("period_value"));
        tvNo.setText(order.getString("no"));
        tvStatus.setText("未支付");
        btnPay.setEnabled(true);
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, backCmdType, backParam);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payResult);
        super.onDestroy();
    }
}
