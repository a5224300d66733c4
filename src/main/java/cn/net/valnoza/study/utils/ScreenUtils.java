/*
 * Reads the display width and height in pixels through the context held by SkbApp, so no caller
 * has to pass a Context.
 */
package cn.net.valnoza.study.utils;

import cn.net.valnoza.study.SkbApp;

/**
 * The screen's size in px.
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }
}
