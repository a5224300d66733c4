/*
 * Banner position indicator that shows the current page as white text of the form "current/total".
 */
package cn.net.valnoza.study.widgets.banner.hintview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.net.valnoza.study.widgets.banner.HintView;

/**
 * Describe: 文字样式的 Hint View
 */

public class TextHintView extends TextView implements HintView {

    private int length;

    public TextHintView(Context context) {
        super(context);
    }

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        setTextColor(Color.WHITE);

        // gravity 0 aligns left, 1 centres and 2 aligns right, each vertically centred; any other
        // value keeps the TextView's existing gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;

            case 1:
                setGravity(Gravity.CENTER);
                break;

            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;

            default:
                break;
        }
        // Shows "1/length" at once, before any page change arrives.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // current is zero-based and shown one-based: current 2 with length 5 shows "3/5".
        setText((current + 1) + "/" + length);
    }
}
