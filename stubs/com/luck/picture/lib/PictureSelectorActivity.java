package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the device's gallery and camera (there is none here): it hands back, oldest first,
 * up to the allowed number of the pictures (.png, .jpg) or videos (.mp4) in the app's DCIM
 * folder; when there are none and the camera is allowed, it takes one (a plain picture, or a
 * short file for a video) into that folder and hands it back. Nothing found: cancelled.
 */
public class PictureSelectorActivity extends Activity {
    static final String MIME = "mime";
    static final String MAX = "max";
    static final String CAMERA = "camera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra(MIME, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        int max = getIntent().getIntExtra(MAX, 9);
        File folder = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (files(folder, video).length == 0 && getIntent().getBooleanExtra(CAMERA, false)) {
                take(new File(folder, "camera_" + System.currentTimeMillis() + (video ? ".mp4" : ".png")), video);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        File[] files = files(folder, video);
        for (int i = 0; i < files.length && paths.size() < max; i++) {
            paths.add(files[i].getAbsolutePath());
        }
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT, paths));
        finish();
    }

    private static File[] files(File folder, final boolean video) {
        File[] files = folder.listFiles((dir, name) -> video ? name.endsWith(".mp4")
                : name.endsWith(".png") || name.endsWith(".jpg"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    private static void take(File file, boolean video) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                out.write(new byte[1024]);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0x4A, 0x90, 0xE2));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
