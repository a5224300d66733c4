package cn.net.liantigou.pdu.server;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Logs a new account in on this device, as the server's login does (until login is merged). */
public class Accounts {
    public static void login(String mobile) {
        Server.newAccount(mobile, "学员" + mobile.substring(mobile.length() - 4));
        Call call = new Call("user_login", "login", "{}", new JSONObject(), null);
        Server.login(call, mobile);
        for (Map.Entry<String, Object> change : call.dp.entrySet()) {
            Pdu.dp.set(change.getKey(), change.getValue());
        }
    }
}
