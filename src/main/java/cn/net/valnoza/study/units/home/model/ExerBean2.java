/*
 * Leaf row of the list, with item type 2. It implements only MultiItemEntity, not
 * AbstractExpandableItem, so it has no children and no level, and it has no childSize field.
 */
package cn.net.valnoza.study.units.home.model;

import cn.net.valnoza.study.model.PointBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExerBean2  implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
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
}
