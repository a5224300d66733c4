package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's share SDK (a share service that can't be had here). With no platform
 * client to hand the link to, share() logs what would be shared and reports to the listener that
 * it started and then, on the main thread, that it went through; without a platform or a link it
 * reports an error.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null || web == null || web.url == null || web.url.isEmpty()) {
                    listener.onError(platform, new IllegalArgumentException("nothing to share"));
                    return;
                }
                Log.i("UMShare", "share to " + platform + " from " + activity.getClass().getSimpleName()
                        + ": " + web.title + " " + web.url);
                listener.onResult(platform);
            }
        });
    }
}
