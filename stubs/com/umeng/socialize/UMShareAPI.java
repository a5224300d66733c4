package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng's share/sign-in SDK (a sign-in service that can't be had here): the one
 * instance per application. Authorizing WeChat answers, on the main thread, with one stand-in
 * WeChat account of this install (its openid and unionid); no WeChat is asked.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    final Context context;
    /** The stand-in WeChat account that authorizing answers with. */
    static final Map<String, String> account = new HashMap<>();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (account.isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "");
            account.put("openid", "o" + id.substring(0, 16));
            account.put("unionid", "u" + id.substring(16));
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, new HashMap<>(account));
            }
        });
    }

    /** Forgets the authorization; the stand-in keeps none, so this only reports it done. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 1, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
