package cn.net.valnoza.study.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import cn.net.valnoza.study.SkbApp;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /** The openUnit/closeUnit param {"unitKey", "options", "action"}; null parts are left out. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject json = new JSONObject();
        json.put("unitKey", unitKey);
        json.put("options", options);
        json.put("action", action);
        return json.toJSONString();
    }

    /** Makes the folder that downloaded images go to and returns its path. */
    public static String setImageDownPath() {
        File dir = new File(SkbApp.getmContext().getExternalFilesDir(null), "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
