package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's share/sign-in SDK (a sign-in service that can't be had here): it keeps
 * the platform keys that the app registers.
 */
public class PlatformConfig {
    static final Map<String, String[]> platforms = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        platforms.put("weixin", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        platforms.put("sina", new String[]{appKey, secret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        platforms.put("qq", new String[]{appId, appKey});
    }
}
