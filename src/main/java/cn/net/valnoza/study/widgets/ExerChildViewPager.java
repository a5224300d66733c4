package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the questions inside one exercise page.
 */
public class ExerChildViewPager extends ViewPager {
    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
