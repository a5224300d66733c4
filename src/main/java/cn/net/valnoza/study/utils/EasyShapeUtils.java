package cn.net.valnoza.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a rounded, filled background, with or without a stroke (sizes in px).
 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, int radius) {
        setShapeCorner_Color_Stroke(view, color, radius, color, 0);
    }

    public static void setShapeCorner_Color_Stroke(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
