package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for PictureSelector's options: how many files the gallery stand-in may hand back
 * (single mode 1: one) and whether it may take a new one with the camera.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.MIME, mimeType)
                .putExtra(PictureSelectorActivity.MAX, 9);
    }

    public PictureSelectionModel selectionMode(int mode) {
        if (mode == 1) {
            intent.putExtra(PictureSelectorActivity.MAX, 1);
        }
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        if (intent.getIntExtra(PictureSelectorActivity.MAX, 9) > 1) {
            intent.putExtra(PictureSelectorActivity.MAX, max);
        }
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        intent.putExtra(PictureSelectorActivity.CAMERA, camera);
        return this;
    }

    /**
     * Ignored here, so no picture is ever compressed, while PictureSelector compresses the chosen
     * pictures when this is true.
     */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /**
     * Ignored here, as are the synOrAsy choice and any video recording quality.
     */
    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
