/*
 * Holds the home block constants and row views. getType maps a block id string to a row type, and
 * the holders look up the views that the block classes fill for course and line rows.
 */
package cn.net.valnoza.study.units.home.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;

/**
 * The home blocks: the row type of each blockID of c.other.block_list, and the views of the rows
 * that the blocks fill.
 */
public class HomeHolder {
    public static final int TYPE_ADVERTIS = 0;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_EXER_CHAPTER = 2;
    public static final int TYPE_LINE = 3;

    /**
     * Any id not listed gives -1, which matches none of the four row types.
     */
    public int getType(String blockID) {
        switch (blockID) {
            case "blocks_advertis":
                return TYPE_ADVERTIS;
            case "blocks_course":
                return TYPE_COURSE;
            case "blocks_exer_chapter":
                return TYPE_EXER_CHAPTER;
            case "blocks_line":
                return TYPE_LINE;
            default:
                return -1;
        }
    }

    public static class AdvertisViewHolder {
    }

    public static class CourseViewHolder {
        public TextView tvTitle;
        public TextView tvReplace;
        public ImageView ivReplace;
        public View llView;
        public GridView listView;
        public View llReplace;

        /**
         * Looks up the course row's views once, for Course.setUI to fill.
         */
        public CourseViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvReplace = itemView.findViewById(R.id.tv_replace);
            ivReplace = itemView.findViewById(R.id.iv_replace);
            llView = itemView.findViewById(R.id.ll_view);
            listView = itemView.findViewById(R.id.listView);
            llReplace = itemView.findViewById(R.id.ll_replace);
        }
    }

    public static class LineViewHolder {
        public View llView;

        /**
         * The line row only needs its container, which Line shows or hides.
         */
        public LineViewHolder(View itemView) {
            llView = itemView.findViewById(R.id.ll_view);
        }
    }
}
