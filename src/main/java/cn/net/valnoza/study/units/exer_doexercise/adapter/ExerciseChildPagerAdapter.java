/*
 * Pages a list of views that the owner can replace or extend. setData only swaps the reference,
 * and getCount reads the current list, so the owner must call notifyDataSetChanged after either
 * change. Each view is added to the container when its page is instantiated, used as its own key,
 * and removed on destroy.
 */
package cn.net.valnoza.study.units.exer_doexercise.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The built question views of one exercise page; the list grows as the page builds more.
 */
public class ExerciseChildPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ExerciseChildPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * The pager learns the new size only after notifyDataSetChanged. Appending to the list passed
     * in earlier changes the count the same way, since that list is kept by reference.
     */
    public void setData(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
