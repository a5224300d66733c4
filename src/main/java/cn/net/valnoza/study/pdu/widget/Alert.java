package cn.net.valnoza.study.pdu.widget;

import android.text.TextUtils;
import android.widget.Toast;

import cn.net.valnoza.study.SkbApp;

/**
 * A short message over whatever shows; it needs only the application.
 */
public class Alert {
    public static void open(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(SkbApp.getmContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
