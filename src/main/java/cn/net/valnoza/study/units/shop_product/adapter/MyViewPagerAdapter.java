/*
 * Fills a ViewPager with one image page per URL. Each page is inflated from a layout, and Glide
 * loads the URL into its ImageView, using the given drawable as the error image. An empty list
 * still yields one page, requested with an empty URL. instantiateItem adds each page view to the
 * container and returns it as the page's key, and destroyItem removes it again.
 */
package cn.net.valnoza.study.units.shop_product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.net.valnoza.study.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    Context mContext;
    List<String> imgs;
    Drawable drawable;

    public MyViewPagerAdapter(Context context, List<String> imgs, Drawable drawable) {
        this.mContext = context;
        this.imgs = imgs;
        this.drawable = drawable;
    }

    @Override
    public int getCount() {
        // Zero images report 1 page and three images report 3; the empty-list branch in
        // instantiateItem covers that extra page.
        return imgs.size() == 0 ? 1 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only position 0 can reach this with an empty list, and it gets "" instead of an
        // out-of-range get.
        String url = imgs.size() > 0 ? imgs.get(position) : "";
        // Inflated without a parent, so the page is attached to the container explicitly below.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_log_viewpager_item, null);
        ImageView imageView = view.findViewById(R.id.log_image);
        RequestOptions options = new RequestOptions();
        options.error(drawable);
        Glide.with(mContext).load(url).apply(options).into(imageView);
        container.addView(view);
        return view;
    }
}
