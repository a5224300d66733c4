package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header, a tab strip and the pages: a drag scrolls the header away until
 * the tab strip sticks at the top; the pages fill the height below the strip.
 */
public class ScrollableLayout extends LinearLayout {
    private final int touchSlop;
    private float downY;
    private float lastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View tabs = getChildAt(1);
        View pages = getChildAt(2);
        pages.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Math.max(0, height - tabs.getMeasuredHeight()), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** How far the header scrolls: its height. */
    private int maxY() {
        return getChildAt(0).getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && (dy < 0 ? getScrollY() < maxY() : getScrollY() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int y = (int) (getScrollY() + lastY - ev.getY());
            scrollTo(0, Math.max(0, Math.min(maxY(), y)));
        }
        lastY = ev.getY();
        return true;
    }
}
