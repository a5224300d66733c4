/*
 * Wraps one SubjectBean as a top-level row of the subject list. getItemType picks SubjectAdapter's
 * level 0 layout, and the expandable base holds the SubjectLevel1Item children that
 * UserSubjectActivity.showGroup adds and may open.
 */
package cn.net.valnoza.study.units.user_subject.model;

import cn.net.valnoza.study.units.user_subject.adapter.SubjectAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A subject row; a subject with children expands into them. */
public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {
    public SubjectGroupModel.SubjectgroupBean.SubjectBean subjectBean;

    public SubjectLevel0Item(SubjectGroupModel.SubjectgroupBean.SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return SubjectAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
