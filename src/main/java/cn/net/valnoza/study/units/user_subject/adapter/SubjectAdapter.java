/*
 * Renders a two-level expandable list of subjects. Type 0 rows are SubjectLevel0Item groups and
 * type 1 rows are SubjectLevel1Item children, and each type gets its own layout. convert() fills a
 * recycled holder from its item, with colours from Style and text sizes from
 * SkbApp.style.fontsize. A selected row shows its title in themeA1 and an unselected one in gray1.
 * Dots and top, bottom and underline views form a connecting line between rows. Holders are
 * reused, so each branch sets every visibility it depends on.
 */
package cn.net.valnoza.study.units.user_subject.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.valnoza.study.units.user_subject.model.SubjectLevel1Item;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Describe: MultiType Adapter for Subject
 */
public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "SubjectAdapter";

    /**
     * Type values the items report. addItemType maps each one to a layout, and convert() switches
     * on them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts below assume that a holder's view type matches its item's class. A type-0
        // holder given another class of item throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                SubjectLevel0Item lv0 = (SubjectLevel0Item) item;

                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);
                ((TextView) helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30, false));
                ((TextView) helper.getView(R.id.subtitle)).setTextSize(SkbApp.style.fontsize(24, false));

                // The ring shows the group's process value. It is styled on every bind, although
                // the branches below may hide it.
                DonutProgress pro = helper.getView(R.id.donut_process);
                pro.setProgress(lv0.subjectBean.process);
                pro.setTextSize(SkbApp.style.fontsize(20, false));
                pro.setSuffixTextSize(SkbApp.style.fontsize(14, false));
                pro.setTextColor(Style.themeA1);
                pro.setFinishedStrokeColor(Style.themeA1);
                pro.setUnfinishedStrokeColor(Style.gray3);

                View topLine = helper.getView(R.id.top_line);
                View bottomLine = helper.getView(R.id.bottom_line);
                ImageView iv = helper.getView(R.id.iv_dot);
                // Group rows always hide the top line, so no connector runs above a group.
                topLine.setVisibility(View.INVISIBLE);

                // Groups with children show an expand/collapse marker instead of the progress ring
                if (lv0.getSubItems() != null && lv0.getSubItems().size() > 0) {
                    // INVISIBLE rather than GONE keeps the ring's space, so the row layout does
                    // not shift between group kinds.
                    pro.setVisibility(View.INVISIBLE);
                    // An expanded group shows the round_sub icon and a visible bottom line that
                    // connects to its first child. A collapsed group shows round_add and hides the
                    // line.
                    if (lv0.isExpanded()) {
                        iv.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1));
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        iv.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1));
                        bottomLine.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A group with no children shows its ring. Its dot is a plain round drawable
                    // with a 3 dp value passed to genRoundDrawable, in themeA1 when selected and
                    // gray1 otherwise.
                    pro.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    iv.setImageDrawable(DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F)));
                }
                break;
            case TYPE_LEVEL_1:
                SubjectLevel1Item lv1 = (SubjectLevel1Item) item;

                // Child rows use gray6 behind them, which sets them off from the white1 group
                // rows.
                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);

                View underLine = helper.getView(R.id.underline);
                View thisBottomLine = helper.getView(R.id.bottom_line);
                ImageView dot = helper.getView(R.id.iv_dot);
                // A child's dot is always themeA1, whatever its selection state, unlike a group's
                // dot.
                dot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F)));

                // Unlike the group ring, the child ring's text sizes are not set here, so they
                // keep the layout's values.
                DonutProgress progress = helper.getView(R.id.donut_process);
                progress.setProgress(lv1.childSubjectBean.process);
                progress.setTextColor(Style.themeA1);
                progress.setFinishedStrokeColor(Style.themeA1);
                progress.setUnfinishedStrokeColor(Style.gray3);

                // The last child hides both lines, so the connector ends at it. Other rows set
                // both lines back to VISIBLE because a recycled holder may last have shown a last
                // child.
                if (lv1.childSubjectBean.isLastIndex) {
                    thisBottomLine.setVisibility(View.INVISIBLE);
                    underLine.setVisibility(View.INVISIBLE);
                } else {
                    thisBottomLine.setVisibility(View.VISIBLE);
                    underLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
