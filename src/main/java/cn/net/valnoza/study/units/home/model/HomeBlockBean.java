/*
 * One home block parsed from a block list. Its row type is not stored; HomeHolder computes it from
 * blockID on each call.
 */
package cn.net.valnoza.study.units.home.model;

import cn.net.valnoza.study.units.home.adapter.HomeHolder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBlockBean implements MultiItemEntity {
    public String blockID;
    HomeHolder holder = new HomeHolder();
    @Override
    public int getItemType() {
        return holder.getType(blockID);
    }


}
