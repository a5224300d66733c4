package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LuckSiege's PictureSelector (not served for the support library): opens the
 * device's gallery stand-in (PictureSelectorActivity) for a result, reads the files it hands
 * back, and hands a video to the device's player.
 */
public final class PictureSelector {
    static final String EXTRA_RESULT = "picture_selector_result";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), "video/*"));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }
}
