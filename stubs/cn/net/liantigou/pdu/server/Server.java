package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's server, which can't be had: the Api stand-in calls it in process. It
 * answers (unitKey, action, params) from the JSON data files beside it and from the state it
 * keeps, with the reply {"rt":{"s","e","d"}, "dp":{path: value}, "passive":[command]}: "dp" are
 * changes to the app's data pool, "passive" commands for the page to run when it asks.
 */
public class Server {
    private static final JSONObject config = load("config.json");
    private static final JSONObject units = load("units.json");
    /** Devices that have started before. */
    private static final Set<String> devices = new HashSet<>();
    /** Session token to the account's mobile. */
    private static final Map<String, String> sessions = new HashMap<>();

    public static synchronized String answer(String unitKey, String action, String params, JSONObject client) {
        JSONObject p = params == null || params.trim().isEmpty() ? new JSONObject() : JSON.parseObject(params);
        String account = sessions.get(client.getString("token"));
        JSONObject dp = new JSONObject();
        JSONObject d = new JSONObject();
        if ("construct".equals(action) && units.containsKey(unitKey)) {
            dp.put("u." + unitKey, units.getJSONObject(unitKey));
            switch (unitKey) {
                case "startup":
                    dp.put("c", config);
                    for (String key : units.keySet()) {
                        dp.put("u." + key, units.getJSONObject(key));
                    }
                    d.put("cmd_next", devices.add(client.getString("device"))
                            ? openUnit("startup_first") : openUnit(account == null ? "user_login" : "home"));
                    break;
                case "startup_first":
                    d.put("cmd_next", openUnit(account == null ? "user_login" : "home"));
                    break;
                default:
            }
            return reply(true, "", d, dp);
        }
        return reply(false, "unknown action " + unitKey + "/" + action, d, dp);
    }

    private static JSONObject openUnit(String unitKey) {
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey);
        JSONObject command = new JSONObject();
        command.put("cmdType", "openUnit");
        command.put("param", param);
        return command;
    }

    private static String reply(boolean s, String e, JSONObject d, JSONObject dp) {
        JSONObject rt = new JSONObject();
        rt.put("s", s);
        rt.put("e", e);
        rt.put("d", d);
        JSONObject reply = new JSONObject();
        reply.put("rt", rt);
        reply.put("dp", dp);
        return reply.toJSONString();
    }

    private static JSONObject load(String name) {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
