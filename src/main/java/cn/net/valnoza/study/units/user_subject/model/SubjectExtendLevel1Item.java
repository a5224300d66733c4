/*
 * Child row under a SubjectExtendLevel0Item, wrapping one OptionsBean; TYPE_LEVEL_1 makes
 * SubjectExtendAdapter lay it out as an option.
 */
package cn.net.valnoza.study.units.user_subject.model;

import cn.net.valnoza.study.units.user_subject.adapter.SubjectExtendAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An option of an extended setting. */
public class SubjectExtendLevel1Item implements MultiItemEntity {
    public SubjectGroupModel.SubjectgroupBean.OptionsBean optionsBean;

    public SubjectExtendLevel1Item(SubjectGroupModel.SubjectgroupBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    @Override
    public int getItemType() {
        return SubjectExtendAdapter.TYPE_LEVEL_1;
    }
}
