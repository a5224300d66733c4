/*
 * Fills a RecyclerView with course cards from a list the caller owns and can swap with setData.
 * onBindViewHolder loads home_img with Glide and writes name and statusText, picking the status
 * color from the status number. Each CourseHolder sets its fixed colors once and forwards taps to
 * the listener, if one is set, with the holder's current adapter position.
 */
package cn.net.valnoza.study.units.user_course_center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.model.CourseBean;
import cn.net.valnoza.study.pdu.utils.Style;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Course cards: picture, name and, when the list worked one out, the course's status label
 * (price, 免费, identity 可用, 开始学习). A tap reports the card's position.
 */
public class UserCourseCenterAdapter extends RecyclerView.Adapter<UserCourseCenterAdapter.CourseHolder> {
    private final Context context;
    private List<CourseBean> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as given, not copied, and every row is redrawn; later changes made to the
     * same list show only after another notify call.
     */
    public void setData(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_user_course_center, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        CourseBean course = list.get(position);
        // Glide loads into the holder's own ImageView, so a recycled card gets the new course's
        // picture in place of the old one.
        Glide.with(context).load(course.home_img).into(holder.ivImg);
        holder.tvName.setText(course.name);
        holder.tvStatus.setText(course.statusText);
        // Status 1 is red1, status 2 is green1, and any other value, 0 included, falls back to
        // themeA1.
        holder.tvStatus.setTextColor(course.status == 1 ? Style.red1 : course.status == 2 ? Style.green1 : Style.themeA1);
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so the constructor and setData must be given a non-null list.
        return list.size();
    }

    class CourseHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvStatus;

        CourseHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            itemView.setBackgroundColor(Style.white1);
            tvName.setTextColor(Style.black1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION, -1, while the
                        // item is being removed or the data changed before the next layout; the
                        // listener receives that value unchanged.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
