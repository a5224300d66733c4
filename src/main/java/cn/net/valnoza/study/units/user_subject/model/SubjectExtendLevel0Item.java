/*
 * Top-level row of the expandable subject-extend list, wrapping one SubjectExtendBean; its
 * children are SubjectExtendLevel1Item options, and SubjectExtendAdapter picks its layout by
 * TYPE_LEVEL_0.
 */
package cn.net.valnoza.study.units.user_subject.model;

import cn.net.valnoza.study.units.user_subject.adapter.SubjectExtendAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An extended setting's row; it expands into its options. */
public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {
    public SubjectGroupModel.SubjectgroupBean.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectGroupModel.SubjectgroupBean.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    @Override
    public int getItemType() {
        return SubjectExtendAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks it as the outermost row for the expandable adapter.
        return 0;
    }
}
