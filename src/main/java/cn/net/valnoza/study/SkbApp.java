package cn.net.valnoza.study;

import android.app.Application;
import android.content.Context;

import cn.net.valnoza.study.pdu.utils.Style;

/**
 * The application. LaunchActivity fills style and imageDownPath when it starts up.
 */
public class SkbApp extends Application {
    public static Style style;
    public static String imageDownPath;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getmContext() {
        return mContext;
    }
}
