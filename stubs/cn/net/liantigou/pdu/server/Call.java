package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One request to the server stand-in and the reply it builds. A construct call already carries
 * the unit's data into the pool (u.<unitKey>).
 */
class Call {
    final String unitKey;
    final String action;
    final JSONObject p;
    final String device;
    /** The mobile of the logged-in account, or null. */
    String account;
    final JSONObject d = new JSONObject();
    final JSONObject dp = new JSONObject();
    final JSONArray passive = new JSONArray();
    private boolean s = true;
    private String e = "";

    Call(String unitKey, String action, String params, JSONObject client, String account) {
        this.unitKey = unitKey;
        this.action = action;
        this.p = params == null || params.trim().isEmpty() ? new JSONObject() : JSON.parseObject(params);
        this.device = client.getString("device");
        this.account = account;
        JSONObject unitData = "construct".equals(action) ? Server.unitData(unitKey) : null;
        if (unitData != null) {
            set("u." + unitKey, unitData);
        }
    }

    boolean is(String unitKey, String action) {
        return unitKey.equals(this.unitKey) && action.equals(this.action);
    }

    /** The account's user data (p.user), or null when nobody is logged in. */
    JSONObject user() {
        return account == null ? null : Server.accounts.get(account);
    }

    /** A refused call: rt.s false, the message in rt.e and rt.d.msg. */
    Call fail(String message) {
        s = false;
        e = message;
        d.put("msg", message);
        return this;
    }

    /** An answer that goes through (rt.s true) with the code e for the page to tell apart. */
    void code(String e) {
        this.e = e;
    }

    void set(String path, Object value) {
        dp.put(path, value);
    }

    void next(JSONObject command) {
        d.put("cmd_next", command);
    }

    String reply() {
        JSONObject rt = new JSONObject();
        rt.put("s", s);
        rt.put("e", e);
        rt.put("d", d);
        JSONObject reply = new JSONObject();
        reply.put("rt", rt);
        reply.put("dp", dp);
        reply.put("passive", passive);
        return reply.toJSONString();
    }
}
