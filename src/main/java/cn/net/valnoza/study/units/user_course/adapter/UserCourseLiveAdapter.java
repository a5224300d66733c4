/*
 * Binds each lesson bean to a row of item_user_course_live through LiveHolder, which the adapter
 * creates for every view type. setData writes the title, the time and the two label texts, taking
 * colors from the theme's Style values, and color() lets the server's color1 and color2 replace
 * the theme defaults when they are set.
 */
package cn.net.valnoza.study.units.user_course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_course.model.UserCourseLiveBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The lessons of a course: title, time (a replay's length), and the server's state label text1
 * in color1 with the note text2 in color2.
 */
public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {
    /** The list's look named by the unit data; this build has one look for every style. */
    private final String style;

    public UserCourseLiveAdapter(Context context, String style) {
        super(context);
        this.style = style;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(parent);
    }

    /**
     * An empty or null color keeps the theme fallback; any other value goes to Color.parseColor,
     * so it must be a form that method accepts, such as "#FF6600".
     */
    static int color(String color, int fallback) {
        return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
    }

    class LiveHolder extends BaseViewHolder<UserCourseLiveBean> {
        TextView tvTitle;
        TextView tvTime;
        TextView tvText1;
        TextView tvText2;

        LiveHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_course_live);
            tvTitle = $(R.id.tv_title);
            tvTime = $(R.id.tv_time);
            tvText1 = $(R.id.tv_text1);
            tvText2 = $(R.id.tv_text2);
            // The row background does not depend on the lesson, so it is set once per holder
            // rather than on every bind.
            itemView.setBackgroundColor(Style.white1);
        }

        @Override
        public void setData(UserCourseLiveBean data) {
            tvTitle.setText(data.title);
            tvTitle.setTextColor(Style.black1);
            // Only live_status 3 with a non-empty vod_time adds the length after two spaces: time
            // "19:00" and vod_time "45:00" give "19:00  45:00"; any other status shows time alone.
            tvTime.setText(data.live_status == 3 && !TextUtils.isEmpty(data.vod_time) ? data.time + "  " + data.vod_time : data.time);
            tvText1.setText(data.text1);
            tvText1.setTextColor(color(data.color1, Style.themeA1));
            tvText2.setText(data.text2);
            tvText2.setTextColor(color(data.color2, Style.gray2));
        }
    }
}
