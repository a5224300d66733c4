/*
 * Draws one subject group tab from its bean. The name is set at the style's size 28; when
 * isSelected, both the name and the underline are themeA1, otherwise the text is gray1 over a
 * white1 underline. UserSubjectActivity.showGroup sets isSelected on exactly one group and then
 * notifies, so one tab at a time shows highlighted.
 */
package cn.net.valnoza.study.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A subject group's tab: its name, in the theme colour and underlined while its subjects show.
 */
public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    private TextView tvName;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tvName = $(R.id.tv_name);
        underline = $(R.id.underline);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        super.setData(data);
        tvName.setText(data.name);
        tvName.setTextSize(SkbApp.style.fontsize(28, false));
        tvName.setTextColor(data.isSelected ? Style.themeA1 : Style.gray1);
        underline.setBackgroundColor(data.isSelected ? Style.themeA1 : Style.white1);
    }
}
