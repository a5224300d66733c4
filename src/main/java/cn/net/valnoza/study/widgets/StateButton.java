/*
 * Builds a rounded background from three GradientDrawables chosen by a StateListDrawable, and text
 * colours from a matching ColorStateList. The setters recolour those same drawables in place, so
 * the background set in the constructor keeps working. Stroke colours and widths are stored in
 * arrays and applied together. A disabled state wins over pressed, and normal is the fallback.
 */
package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background, text and stroke take one colour each for its normal, pressed and
 * disabled ("unable") states.
 */
public class StateButton extends AppCompatButton {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();
    /**
     * Index 0 is normal, 1 pressed and 2 disabled. Both arrays start at zero until their setters
     * run.
     */
    private int[] strokeColors = {0, 0, 0};
    private int[] strokeWidths = {0, 0, 0};

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        // Passes the appcompat buttonStyle attribute as the default style, so the theme's button
        // styling still applies.
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = 4 * getResources().getDisplayMetrics().density;
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
        unable.setCornerRadius(radius);
        StateListDrawable background = new StateListDrawable();
        // The first state set that matches is used, so disabled is checked before pressed, and the
        // empty set, which matches anything, must stay last.
        background.addState(new int[]{-android.R.attr.state_enabled}, unable);
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    public void setStateBackgroundColor(int normalColor, int pressedColor, int unableColor) {
        normal.setColor(normalColor);
        pressed.setColor(pressedColor);
        unable.setColor(unableColor);
    }

    public void setStateTextColor(int normalColor, int pressedColor, int unableColor) {
        // Same order as the background: a disabled button keeps its disabled text colour even
        // while pressed.
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{unableColor, pressedColor, normalColor}));
    }

    public void setStateStrokeColor(int normalColor, int pressedColor, int unableColor) {
        strokeColors = new int[]{normalColor, pressedColor, unableColor};
        // stroke() reapplies both arrays to all three drawables, so colours and widths may be set
        // in either order.
        stroke();
    }

    public void setStateStrokeWidth(int normalWidth, int pressedWidth, int unableWidth) {
        strokeWidths = new int[]{normalWidth, pressedWidth, unableWidth};
        stroke();
    }

    private void stroke() {
        normal.setStroke(strokeWidths[0], strokeColors[0]);
        pressed.setStroke(strokeWidths[1], strokeColors[1]);
        unable.setStroke(strokeWidths[2], strokeColors[2]);
    }
}
