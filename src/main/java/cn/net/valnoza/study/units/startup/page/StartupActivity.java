package cn.net.valnoza.study.units.startup.page;

import android.os.Bundle;
import android.view.View;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * The start-up page. Its unit data comes from the server, whose reply names the next command
 * (rt.d.cmd_next); the page runs it and closes, so going back never returns here.
 */
public class StartupActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        JSONObject reply = JsonUtil.toJSONObject(extra);
        if (!ok) {
            Alert.open(reply == null ? extra : JsonUtil.getJsonData(reply, "rt.e"));
            return;
        }
        Pdu.cmd.run(this, JsonUtil.getJsonData(reply, "rt.d.cmd_next.cmdType"),
                JsonUtil.getJsonData(reply, "rt.d.cmd_next.param"));
        finish();
    }
}
