/*
 * Shows a paging banner with a row of indicator dots over its bottom edge and, while looping,
 * turns to the next page on a timer. setPages takes the items and a holder creator, builds one dot
 * per item and a new adapter, and focuses the first dot. setIndicatorRes picks the dot images, and
 * each page selection repaints the dots through the pager listener. start and pause post and
 * remove one runnable on a main-looper handler. That runnable reposts itself after each turn, so
 * pages keep turning until pause runs or looping stops.
 */
package cn.net.valnoza.study.units.home.widght;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.valnoza.study.utils.DensityUtil;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by an MZViewHolder, a row of indicator dots, a tap listener, and, when it
 * loops, a page turn every delayed time.
 */
public class MZBannerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so each page turn runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setPages swaps a null list for an empty one, so this list is not null.
     */
    private List<?> datas = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener listener;
    private boolean canLoop = true;
    /**
     * Milliseconds between page turns, used as the postDelayed delay.
     */
    private int delayedTime = 3000;
    /**
     * Drawable resource ids for the dots. A value of 0 means none is set yet, and showIndicator
     * then leaves that dot unchanged.
     */
    private int indicatorNormal;
    private int indicatorFocus;

    /**
     * Moves one page forward and wraps to the first page: with 4 items, page 3 goes to (3 + 1) % 4
     * = 0. It reposts itself only while looping is on and there is more than one item, so setting
     * canLoop to false stops the turns after the next run.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (canLoop && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager an id of its own, unique within the view hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        // The dot row spans the full width with its dots centred, 8dp above the banner's bottom.
        // It is added after the pager, so it draws on top of the pages.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtil.dp2px(context, 8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read only when start runs and when a turn runs. Changing it neither posts nor removes a turn
     * by itself.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Applies from the next post. A turn that is already waiting keeps its old delay.
     */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorRes(int normal, int focus) {
        indicatorNormal = normal;
        indicatorFocus = focus;
        // Repaints the dots at once for the current page, so this can be called before or after
        // setPages.
        showIndicator(viewPager.getCurrentItem());
    }

    /** Shows one page per item, each made by a holder of the creator. */
    public void setPages(List<?> datas, MZHolderCreator creator) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.creator = creator;
        indicator.removeAllViews();
        // Each dot is a 6dp square with size / 2 = 3dp of margin on each side, so dot centres sit
        // 9dp apart.
        int size = DensityUtil.dp2px(getContext(), 6);
        for (int i = 0; i < this.datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // A new adapter makes the pager build pages for the new list. Focusing dot 0 matches the
        // first page.
        viewPager.setAdapter(new BannerAdapter());
        showIndicator(0);
    }

    public void start() {
        // Removing any pending turn first keeps at most one turn queued, so calling start twice
        // does not double the speed.
        handler.removeCallbacks(turn);
        if (canLoop && datas.size() > 1) {
            handler.postDelayed(turn, delayedTime);
        }
    }

    public void pause() {
        handler.removeCallbacks(turn);
    }

    /**
     * The dot at position gets the focus image and all others get the normal image. An id of 0 is
     * skipped, so dots stay blank until setIndicatorRes supplies images.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == position ? indicatorFocus : indicatorNormal;
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    /**
     * One page per item, with no extra wrap-around pages. Wrapping comes only from the turn
     * runnable jumping back to page 0.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, which is why instantiateItem returns the view it
            // adds.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page gets a new holder from the creator, which creates the view and then binds
            // the item at that position.
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), position, datas.get(position));
            // The click reports the position captured when the page was built. It reads listener
            // at click time, so a listener set later still receives clicks.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
