package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for Umeng's share/sign-in SDK (a sign-in service that can't be had here): the one
 * instance per application.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }
}
