package cn.net.valnoza.study.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson helpers. Parsing gives null for blank or broken text; getJsonData reads a dotted path
 * as text and gives "" where there is nothing.
 */
public class JsonUtil {

    public static JSONObject toJSONObject(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String json, Class<T> clazz) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T toJSONObject(JSONObject json, Class<T> clazz) {
        return json == null ? null : json.toJavaObject(clazz);
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The list in json, empty for blank or broken text. */
    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        try {
            return TextUtils.isEmpty(json) ? new ArrayList<T>() : JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The value at the dotted path as text (objects and arrays as JSON), or "". */
    public static String getJsonData(JSONObject json, String path) {
        Object value = json;
        for (String key : path.split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return "";
            }
            value = ((JSONObject) value).get(key);
        }
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
