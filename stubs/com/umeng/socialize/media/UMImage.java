package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share SDK (a share service that can't be had here): an image named by its
 * address.
 */
public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
