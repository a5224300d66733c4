/*
 * Top level of a three-level expandable list. getItemType and getLevel both return 0, and the
 * children are ExerBean1 items, whose own children are ExerBean2. The multi-item adapter picks the
 * row layout from the type and uses the level when expanding or collapsing.
 */
package cn.net.valnoza.study.units.home.model;

import cn.net.valnoza.study.model.PointBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExerBean0 extends AbstractExpandableItem<ExerBean1> implements MultiItemEntity{

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String key;
    public String sp_key;
    public String sg_key;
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
