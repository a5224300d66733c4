/*
 * Writes error and info messages to the Android log under one shared tag, and String.valueOf turns
 * a null message into the text "null".
 */
package cn.net.valnoza.study.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "SKB2";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
