/*
 * Middle level of the expandable list. Type and level are both fixed at 1, apart from ExerBean0
 * (0) and ExerBean2 (2), and the children are ExerBean2 items. It carries the same counters as its
 * parent, plus product_name and product_key.
 */
package cn.net.valnoza.study.units.home.model;

import cn.net.valnoza.study.model.PointBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExerBean1  extends AbstractExpandableItem<ExerBean2> implements MultiItemEntity  {
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public String key;
    public String sp_key;
    public String sg_key;
    public String product_name;
    public String product_key;
    public String name;
    public String associated_no;
    public int wrong;
    public int done;
    public int consolidate;
    public String questiontotal;
    public List<PointBean.CaseData> case_list;
    public String usability;
    public int childSize;
}
