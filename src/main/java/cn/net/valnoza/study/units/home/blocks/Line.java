/*
 * Shows or hides a divider block depending on the block before it in the home list.
 */
package cn.net.valnoza.study.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.valnoza.study.units.home.adapter.HomeHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

//分割线
public class Line {

    //没数据的模块下面的分割线不显示
    public static void setVisiable(HomeHolder.LineViewHolder lineHolder, boolean state, RecyclerView recyclerView, int position, JSONArray itemArray) {
        // At position 0 there is no block before it, so the visibility is left as it is.
        if (position > 0) {
            JSONObject previousBlock = itemArray.getJSONObject(position - 1);
            String blockID = previousBlock.getString("blockID");
            // A divider right after another divider is always hidden, so two never show in a row.
            // Otherwise state decides whether it shows.
            if (blockID.equals("blocks_line")) {
                lineHolder.llView.setVisibility(View.GONE);
            } else {
                if (state)
                    lineHolder.llView.setVisibility(View.VISIBLE);
                else
                    lineHolder.llView.setVisibility(View.GONE);
            }
        }
    }
}
