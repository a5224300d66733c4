/*
 * Binds a two-level list of ExamScoreBean into an expandable list, where each top-level bean is a
 * group row and the beans in its child list are its nested rows. Group rows and child rows each
 * inflate their own layout only when no recycled view is passed in, and cache their views in a
 * holder kept as the view tag. Every bind then restyles the row with Style colours and SkbApp font
 * sizes. Both kinds of row show the total score, the score gained, and a rate that appears as text
 * and drives a ring's progress. A group row shows a tinted plus or minus icon when it has children
 * and a small round dot when it has none.
 */
package cn.net.valnoza.study.units.exam_doexam.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exam_doexam.model.ExamScoreBean;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.widgets.DonutProgress;

import java.util.List;

public class ScoreExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    List<ExamScoreBean> data;

    public ScoreExpandListAdapter(Activity activity, List<ExamScoreBean> mData) {
        this.activity = activity;
        this.data = mData;
    }

    @Override
    public int getGroupCount() {
        // Reads data directly, so the list must be non-null before the list view asks for a count;
        // a null list throws here.
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so such a group gets no child rows and
        // getGroupView draws it as a leaf with the round dot.
        List<ExamScoreBean> child = data.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public ExamScoreBean getGroup(int groupPosition) {
        // Returns null only when the whole list is null; a position outside the list still throws
        // from List.get.
        if (data == null) {
            return null;
        } else {
            return data.get(groupPosition);
        }
    }

    @Override
    public ExamScoreBean getChild(int groupPosition, int childPosition) {
        // Returns null if either the group list or that group's child list is null; an
        // out-of-range childPosition still throws.
        if (data == null || data.get(groupPosition).child == null) {
            return null;
        } else {
            return data.get(groupPosition).child.get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are indexes within their own group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Caches the group layout's views so findViewById runs once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View top_line;
        View bottom_line;
        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        View underline;
        TextView tv_progress;
        TextView tv_rate_hand;
        TextView tv_rate_title;
        DonutProgress donut_process;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the group layout is inflated
        // without a parent and its holder is stored as the tag. A recycled group view always
        // carries a ViewHolder, because only this method creates group views.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_score_lv0, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.tv_done = convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            holder.tv_progress = convertView.findViewById(R.id.tv_progress);
            holder.tv_rate_hand = convertView.findViewById(R.id.tv_rate_hand);
            holder.tv_rate_title = convertView.findViewById(R.id.tv_rate_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every colour, text, size and visibility is set again on each bind, because a recycled
        // view still holds the values of the row it showed before.
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        ExamScoreBean bean = data.get(groupPosition);
        holder.title.setText(bean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        // The labels read "total score:" and "score:", followed by the bean's score and a_score
        // fields.
        holder.tv_done.setText("总分："+bean.score);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText("得分："+bean.a_score);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_progress.setTextColor(Style.themeA1);
        holder.tv_rate_hand.setTextColor(Style.themeA1);
        holder.tv_rate_title.setTextColor(Style.themeA1);
        holder.tv_progress.setText(bean.rate);
        // bean.rate must be a plain integer string. For example, "72" shows the text 72 and sets
        // the ring to 72, while a null rate or "72%" throws NumberFormatException during the bind.
        int int_progress = Integer.valueOf(bean.rate);
        holder.donut_process.setProgress(int_progress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        holder.underline.setBackgroundColor(Style.gray4);
        // A group with children hides the single dot but keeps its space, since INVISIBLE, unlike
        // GONE, keeps the layout slot. It shows the icon container in its place.
        if (bean.child != null && bean.child.size() != 0) {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            // When the group is expanded, the icon is the minus drawable, bottom_line is shown and
            // underline is removed. When collapsed, the icon is the plus drawable, bottom_line is
            // hidden and underline is shown.
            if (isExpanded) {
                // The drawable is loaded and tinted with the theme colour on every bind, so a
                // theme colour change takes effect the next time the row is drawn.
                Drawable subdrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                subdrawable = DrawableUtil.tintDrawable(subdrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(subdrawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable addDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                addDrawable = DrawableUtil.tintDrawable(addDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(addDrawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        } else {
            // A leaf group shows only the round dot, built from the theme colour and 3dp converted
            // to pixels for the current screen density.
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(dot);
            holder.underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the child layout's views. It holds one dot and a container instead of the group
     * holder's two dots and dot container, so the two holder types cannot be swapped between
     * layouts.
     */
    static class ChildViewHolder {
        TextView title;
        View top_line;
        View bottom_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        View underline;
        TextView tv_progress;
        TextView tv_rate_hand;
        TextView tv_rate_title;
        DonutProgress donut_process;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_score_lv1, null);
            holder = new ChildViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            // The view with id fl_container is assigned to a LinearLayout field, so the child
            // layout must declare it as a LinearLayout or this assignment fails with a
            // ClassCastException.
            holder.ll_container = convertView.findViewById(R.id.fl_container);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.tv_done = convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            holder.tv_progress = convertView.findViewById(R.id.tv_progress);
            holder.tv_rate_hand = convertView.findViewById(R.id.tv_rate_hand);
            holder.tv_rate_title = convertView.findViewById(R.id.tv_rate_title);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // This dereferences the child list without a null check. That is safe only because
        // getChildrenCount reports 0 for a null list, so no child view is requested for such a
        // group.
        ExamScoreBean bean = data.get(groupPosition).child.get(childPosition);
        holder.title.setText(bean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(dot);
        holder.tv_done.setText("总分："+bean.score);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText("得分："+bean.a_score);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_progress.setTextColor(Style.themeA1);
        holder.tv_rate_hand.setTextColor(Style.themeA1);
        holder.tv_rate_title.setTextColor(Style.themeA1);
        holder.tv_progress.setText(bean.rate);
        int int_progress = Integer.valueOf(bean.rate);
        holder.donut_process.setProgress(int_progress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        // The row is gray6, the ring's own unfinished colour.
        holder.donut_process.setUnfinishedStrokeColor(Style.gray3);
        // The last child of a group hides both its bottom_line and its underline; every other
        // child shows both.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    public void setNewData(List<ExamScoreBean> mData){
        // Only swaps the list reference and does not call notifyDataSetChanged, so the list keeps
        // its old rows until a refresh is triggered.
        this.data=mData;
    }
}
