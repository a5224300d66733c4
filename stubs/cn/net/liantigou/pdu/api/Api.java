package cn.net.liantigou.pdu.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.Server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Pdu framework's request to the maker's server: it sends (unitKey, action,
 * params) with the app's key, version, device and session to the in-process server stand-in,
 * applies the pool changes of the reply, keeps its passive commands and then hands the body to
 * the callback on the main thread, never before request() has returned.
 */
public class Api {
    private final String unitKey;
    private final String action;
    private final String params;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String params, ApiCallBack callBack, Context context) {
        this.unitKey = unitKey;
        this.action = action;
        this.params = params;
        this.callBack = callBack;
    }

    public void request() {
        JSONObject client = new JSONObject();
        client.put("appKey", Pdu.appKey);
        client.put("version", Pdu.appVersion);
        client.put("device", Pdu.dp.get("l.device"));
        client.put("token", Pdu.dp.get("l.token"));
        Handler main = new Handler(Looper.getMainLooper());
        final String body;
        try {
            body = Server.answer(unitKey, action, params, client);
        } catch (RuntimeException e) {
            final String message = "网络请求失败：" + e.getMessage();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(message);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = JSON.parseObject(body);
                JSONObject changes = reply.getJSONObject("dp");
                if (changes != null) {
                    for (Map.Entry<String, Object> change : changes.entrySet()) {
                        Pdu.dp.set(change.getKey(), change.getValue());
                    }
                }
                Pdu.cmd.keepPassive(reply.getJSONArray("passive"));
                callBack.onResponse(body, true);
            }
        });
    }
}
