/*
 * Implements the banner indicator as a horizontal row of ImageViews. initView rebuilds the row for
 * a page count and gravity, gives every dot the normal drawable and focuses the first. setCurrent
 * then moves the focus drawable from the previous dot to the new one. Subclasses supply both
 * drawables; they are made once per initView and shared by all dots.
 */
package cn.net.valnoza.study.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.valnoza.study.widgets.banner.HintView;

/**
 * Page indicator with one dot per page; subclasses make the dot of the current page and of the
 * others.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] dots = new ImageView[0];
    private Drawable focus, normal;
    private int current;

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Gravity codes other than 0, 1 and 2 leave the layout's existing gravity unchanged.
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
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            dots[i].setImageDrawable(normal);
            addView(dots[i], params);
        }
        // current is reset before setCurrent(0) so it never points past the end of a shorter new
        // array; with length 0, setCurrent returns at once.
        current = 0;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // An out-of-range page is ignored, and the focus stays where it was.
        if (current < 0 || current >= dots.length) {
            return;
        }
        // Only the previous dot and the new dot change; calling with the page already current sets
        // it to normal and then back to focus.
        dots[this.current].setImageDrawable(normal);
        dots[current].setImageDrawable(focus);
        this.current = current;
    }
}
