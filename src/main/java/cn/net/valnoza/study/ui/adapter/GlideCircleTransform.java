/*
 * Glide bitmap transformation that crops each loaded image to a circle of the requested size,
 * taking its output bitmap from Glide's pool.
 */
package cn.net.valnoza.study.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a circle, for avatars.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed bytes of the class name, fed into the disk cache key so that Glide caches
     * circle-cropped results apart from other transformations of the same image.
     */
    private static final byte[] ID = GlideCircleTransform.class.getName().getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
