/*
 * Supplies the course cells of the home course block. It reuses a recycled cell view or inflates
 * item_home_course, then fills it from the course at that position: image through Glide, name,
 * price in the theme colour, and learner count.
 */
package cn.net.valnoza.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The courses of the home courses block: image, name, price and learners of each.
 */
public class HomeCourseAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeCourseBean> list;

    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Courses have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its contents are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_course, parent, false);
        }
        HomeCourseBean bean = list.get(position);
        // Glide is tied to the application context, not this adapter's context.
        Glide.with(SkbApp.getmContext()).load(bean.img).into((ImageView) convertView.findViewById(R.id.iv_img));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        TextView price = convertView.findViewById(R.id.tv_price);
        price.setText(bean.price);
        price.setTextColor(Style.themeA1);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(bean.num);
        return convertView;
    }
}
