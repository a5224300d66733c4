/*
 * Pages a fixed list of prebuilt views, with a parallel array of tab titles. When the pager asks
 * for a page, its view is added to the container and returned as its own key. When the page is
 * destroyed, the view is removed. The views are never rebuilt, so each tab keeps its state.
 */
package cn.net.valnoza.study.units.exer_doexercise.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The tabs of a question group's shared material: one view and one title each.
 */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] titles;

    public ExerMaterialPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same index as views, so an array shorter than the view list
        // throws ArrayIndexOutOfBoundsException for the missing tabs.
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is the page key, which is why isViewFromObject only compares identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
