/*
 * Renders a two-level expandable list of extra subject fields and their options. Type 0 rows show
 * a field name and subtitle, with an arrow that points down when expanded and right when
 * collapsed; tapping one expands or collapses it. Type 1 rows show an option label, coloured and
 * marked with a tinted checkmark when selected. The checkmark icon is resolved once in the
 * constructor and applied on each bind. setActivity stores an activity reference.
 */
package cn.net.valnoza.study.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.valnoza.study.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.valnoza.study.units.user_subject.page.UserSubjectActivity;
import cn.net.valnoza.study.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Describe: MultiType Adapter for Subject Extend
 */
public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "SubjectExtendAdapter";

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Holds the icon value for "checkmark" from SkbApp.style. It is fetched in the constructor, so
     * SkbApp.style must be ready before this adapter is built.
     */
    private String checkmark_icon = "";
    private UserSubjectActivity activity;

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                ((TextView) helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30, false));
                ((TextView) helper.getView(R.id.subtitle)).setTextSize(SkbApp.style.fontsize(28, false));

                // Tapping a group row toggles its expansion
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time. Expanding or
                        // collapsing rows above this one shifts positions after the row was bound.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // Both calls pass false as the library's animate flag.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;

                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);
                ((TextView) helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(28, false));
                ImageView ivCheckmark = helper.getView(R.id.iv_checkmark);
                // Sets visibility both ways, because recycled holders may have shown a selected
                // option. GONE frees the checkmark's space in unselected rows.
                if (lv1.optionsBean.isSelected) {
                    ivCheckmark.setVisibility(View.VISIBLE);
                    // Tints the cached checkmark icon with themeA1 and puts it into the image
                    // view.
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1, ivCheckmark);
                } else {
                    ivCheckmark.setVisibility(View.GONE);
                }

                break;
        }
    }


    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
