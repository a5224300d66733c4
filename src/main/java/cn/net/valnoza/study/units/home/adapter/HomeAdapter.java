/*
 * Binds the home page's block rows in a RecyclerView. Each row's view type picks a layout and a
 * block class. Ad, course and chapter blocks return whether they showed, and that result is stored
 * by position. A line row later reads the result of the row above it to decide its own visibility.
 * The subject and blocks config must be set before rows are bound, since the course and chapter
 * blocks read them.
 */
package cn.net.valnoza.study.units.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.home.blocks.Adavertis;
import cn.net.valnoza.study.units.home.blocks.Course;
import cn.net.valnoza.study.units.home.blocks.ExerChapter;
import cn.net.valnoza.study.units.home.blocks.Line;
import cn.net.valnoza.study.units.home.model.HomeBlockBean;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The home page's blocks, one row each, in the order of the block list. A block row is filled by
 * its block class with the block's part of blocks_config; a line row shows as the block before it
 * decided.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBlockBean, BaseViewHolder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final JSONArray itemArray;
    /**
     * One shared instance each for the ad and chapter blocks; the chapter block gets the list
     * view.
     */
    private final Adavertis adavertis = new Adavertis();
    private final ExerChapter exerChapter;
    /** Whether the block at a position showed, as its setUI said. */
    private final SparseBooleanArray states = new SparseBooleanArray();
    private String subject;
    private JSONObject config;

    /**
     * Each row type is registered with its layout; a row's type comes from its HomeBlockBean.
     */
    public HomeAdapter(List<HomeBlockBean> data, Activity activity, RecyclerView recyclerView) {
        super(data);
        addItemType(HomeHolder.TYPE_ADVERTIS, R.layout.item_home_block_advertis);
        addItemType(HomeHolder.TYPE_COURSE, R.layout.item_home_block_course);
        addItemType(HomeHolder.TYPE_EXER_CHAPTER, R.layout.item_home_block_exer_chapter);
        addItemType(HomeHolder.TYPE_LINE, R.layout.item_home_block_line);
        this.activity = activity;
        this.recyclerView = recyclerView;
        // A JSON copy of the block list taken at construction, handed to Line for its visibility
        // decision.
        this.itemArray = JSON.parseArray(JSON.toJSONString(data));
        this.exerChapter = new ExerChapter(recyclerView);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setConfig(String config) {
        this.config = JsonUtil.toJSONObject(config);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBlockBean item) {
        // The layout position keys states, so a line row can look up the row just above it.
        int position = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case HomeHolder.TYPE_ADVERTIS:
                states.put(position, adavertis.setUI(helper, activity));
                break;
            case HomeHolder.TYPE_COURSE:
                // The course block gets only its own part of the config, the content under its
                // blockID.
                JSONObject content = JsonUtil.toJSONObject(JsonUtil.getJsonData(config, item.blockID + ".content"));
                states.put(position, Course.setUI(new HomeHolder.CourseViewHolder(helper.itemView), activity, content));
                break;
            case HomeHolder.TYPE_EXER_CHAPTER:
                states.put(position, exerChapter.setUI(helper, activity, subject, config));
                break;
            case HomeHolder.TYPE_LINE:
                // Reads the state stored by the row above, which is there only if that row was
                // bound before; a missing entry reads as false.
                Line.setVisiable(new HomeHolder.LineViewHolder(helper.itemView), states.get(position - 1), recyclerView, position, itemArray);
                break;
        }
    }
}
