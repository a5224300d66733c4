package cn.net.valnoza.study.pdu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A unit: a feature that Pdu opens by its key, with the page that shows it and how its unit data
 * is built ("Server": asked of the server, which puts it in the pool; "Local": taken from
 * u.<unitKey> in the pool), then patched by the unitData pairs of the command that opened it.
 */
public abstract class BaseUnit implements Parcelable {
    /** 单元的关键字 */
    public String unitKey;
    /** 容器关键字 */
    public String containerKey;
    /** 是否是根容器 */
    public boolean rootstack;
    /** 打开模块的时候，是否有动画 */
    public boolean animat;
    /** 模块构造方式 */
    public String construct;
    public String constructParam;
    /** 模块构造默认的方式 */
    public String constructMode;
    /** The unitData pairs [{"k": path, "v": value}] of the command that opened the unit. */
    public String unitDataUpdatdPack;

    public interface OnConstructListener {
        void onConstructUnitData(String unitData, boolean ok, String extra);
    }

    public BaseUnit() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected BaseUnit(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    protected abstract Class<?> getMainPage();

    /** Opens the main page; event is the options JSON of the command. */
    protected void open(String event, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        intent.putExtra("unit", this);
        intent.putExtra("pages_setting", JsonUtil.getJsonData(unitData(), "data"));
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        if (animat) {
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
        }
    }

    /**
     * Builds the unit data by construct (LOCAL skips the server) and hands it to the listener on
     * the main thread, with the server's reply as extra.
     */
    public void buildUnitData(String construct, Context context, final OnConstructListener listener) {
        if (!"Server".equals(construct)) {
            listener.onConstructUnitData(unitData().toJSONString(), true, "");
            return;
        }
        new Api(unitKey, "construct", constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String body, boolean success) {
                boolean ok = "true".equals(JsonUtil.getJsonData(JsonUtil.toJSONObject(body), "rt.s"));
                listener.onConstructUnitData(unitData().toJSONString(), ok, body);
            }

            @Override
            public void onError(String message) {
                listener.onConstructUnitData(unitData().toJSONString(), false, message);
            }
        }, context).request();
    }

    private JSONObject unitData() {
        String data = Pdu.dp.get("u." + unitKey);
        JSONArray pack = JsonUtil.toJSONArray(unitDataUpdatdPack);
        for (int i = 0; pack != null && i < pack.size(); i++) {
            JSONObject pair = pack.getJSONObject(i);
            data = Pdu.dp.updateNode(data, pair.getString("k"), pair.getString("v"));
        }
        return TextUtils.isEmpty(data) ? new JSONObject() : JsonUtil.toJSONObject(data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
