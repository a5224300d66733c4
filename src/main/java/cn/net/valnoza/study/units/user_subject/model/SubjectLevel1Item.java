/*
 * Wraps one ChildSubjectBean as a child row in the subject list. Its item type picks
 * SubjectAdapter's level 1 layout, and a tap on it in UserSubjectActivity saves that child's key
 * directly.
 */
package cn.net.valnoza.study.units.user_subject.model;

import cn.net.valnoza.study.units.user_subject.adapter.SubjectAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A child subject row under a level 0 subject. */
public class SubjectLevel1Item implements MultiItemEntity {
    public SubjectGroupModel.SubjectgroupBean.ChildSubjectBean childSubjectBean;

    public SubjectLevel1Item(SubjectGroupModel.SubjectgroupBean.ChildSubjectBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getItemType() {
        return SubjectAdapter.TYPE_LEVEL_1;
    }
}
