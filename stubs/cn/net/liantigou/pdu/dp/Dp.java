package cn.net.liantigou.pdu.dp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the Pdu framework's data pool: one JSON tree addressed by dotted paths. "p" holds
 * the user's data and "c" the config, both from the server, "u.<unitKey>" the unit data and "l"
 * what is kept on the device (saved in preferences, so it outlives the process).
 */
public class Dp {
    private static final String PREFS = "pdu_dp";
    private final SharedPreferences prefs;
    private final JSONObject root = new JSONObject();

    public Dp(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONObject local = parse(prefs.getString("l", null));
        root.put("p", new JSONObject());
        root.put("c", new JSONObject());
        root.put("u", new JSONObject());
        root.put("l", local == null ? new JSONObject() : local);
        if (get("l.device") == null) {
            set("l.device", UUID.randomUUID().toString());
        }
    }

    public static Dp getInstance(Context context) {
        if (Pdu.dp == null) {
            Pdu.dp = new Dp(context);
        }
        return Pdu.dp;
    }

    /** The value at path as text (objects and arrays as JSON), or null where there is none. */
    public synchronized String get(String path) {
        Object value = find(root, path);
        if (value == null) {
            return null;
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /** A copy of the object at path, or null. */
    public synchronized JSONObject getJsonObject(String path) {
        Object value = find(root, path);
        return value instanceof JSONObject ? parse(JSON.toJSONString(value)) : null;
    }

    /** A copy of the array at path, or null. */
    public synchronized JSONArray getJsonArray(String path) {
        Object value = find(root, path);
        return value instanceof JSONArray ? JSON.parseArray(JSON.toJSONString(value)) : null;
    }

    /** Writes value at path, making the objects on the way. */
    public synchronized void set(String path, Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            value = JSON.parse(JSON.toJSONString(value));
        }
        put(root, path, value);
        if (path.equals("l") || path.startsWith("l.")) {
            prefs.edit().putString("l", root.getJSONObject("l").toJSONString()).apply();
        }
    }

    /** Returns json (an empty object when blank) with value written at path. */
    public String updateNode(String json, String path, String value) {
        JSONObject node = parse(json);
        if (node == null) {
            node = new JSONObject();
        }
        put(node, path, value);
        return node.toJSONString();
    }

    public String str(String value) {
        return value == null ? "" : value;
    }

    private static Object find(JSONObject node, String path) {
        Object value = node;
        for (String key : path.split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).get(key);
        }
        return value;
    }

    private static void put(JSONObject node, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                next = new JSONObject();
                node.put(keys[i], next);
            }
            node = (JSONObject) next;
        }
        node.put(keys[keys.length - 1], value);
    }

    /** Parses text, giving null for blank or broken text. */
    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
