/*
 * Fills the answer card list from a mixed list of items with a single holder type, which picks
 * what to show from each item's class: an ExamGroupBean shows a label and a score line, and every
 * other item is cast to ExerGroupBean and shown as a grid of numbered cells. A cell's click passes
 * two numbers to the listener given at construction: the item's index in the data list and the
 * question's index within its group. The owning screen turns those two numbers into a place in the
 * paper.
 */
package cn.net.valnoza.study.units.exam_doexam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exam_doexam.model.ExamGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.utils.DensityUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * The answer card's rows: while the paper is sat, each group (ExerGroupBean) with a numbered cell
 * per question, filled when answered, that leads to it; once handed in, each group's score
 * (ExamGroupBean).
 */
public class ExamCardAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Each cell click calls this directly, so it must be non-null whenever question cells are
     * shown.
     */
    private final OnQuestionClickListener listener;

    public interface OnQuestionClickListener {
        void onQuestionClick(int group, int question);
    }

    public ExamCardAdapter(Context context, OnQuestionClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * There is one holder for every item, and setData decides per item what to show, so score rows
     * and question rows may share one list.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(parent);
    }

    class GroupHolder extends BaseViewHolder<Object> {
        private final TextView tvLabel;
        private final TextView tvScore;
        private final FlowLayout flQuestions;

        GroupHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_card_group);
            tvLabel = $(R.id.tv_label);
            tvScore = $(R.id.tv_score);
            flQuestions = $(R.id.fl_questions);
            tvLabel.setTextColor(Style.black1);
            tvScore.setTextColor(Style.gray1);
        }

        @Override
        public void setData(Object data) {
            // Holders are reused while scrolling, so the cells left by the item bound before are
            // removed first. Otherwise a score row could keep an earlier group's cells.
            flQuestions.removeAllViews();
            if (data instanceof ExamGroupBean) {
                ExamGroupBean group = (ExamGroupBean) data;
                tvLabel.setText(group.label);
                tvScore.setText(group.zongfen + group.score + "  " + group.defen + group.myScore);
                return;
            }
            ExerGroupBean group = (ExerGroupBean) data;
            // The item's index in the data list is passed on as the group index. The list must
            // therefore hold the groups in the paper's order, with nothing else before them.
            final int g = getDataPosition();
            tvLabel.setText(group.title);
            tvScore.setText("");
            // Each cell is a 36dp square turned into pixels for the screen density, with right and
            // bottom margins of a third of that. For example, 108px cells on a 3x screen get 36px
            // gaps.
            int size = DensityUtil.dp2px(itemView.getContext(), 36);
            for (int i = 0; i < group.questionListInfo.size(); i++) {
                // A question counts as answered when its answerSelect is non-empty, so null and ""
                // both leave the cell grey.
                boolean answered = !TextUtils.isEmpty(group.questionListInfo.get(i).answerSelect);
                TextView cell = new TextView(itemView.getContext());
                cell.setText(String.valueOf(i + 1));
                cell.setGravity(android.view.Gravity.CENTER);
                cell.setTextColor(answered ? Style.white1 : Style.gray1);
                cell.setBackgroundColor(answered ? Style.themeA1 : Style.gray5);
                // The index is copied into a final local so that each click listener keeps its own
                // cell's index rather than the loop variable.
                final int q = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onQuestionClick(g, q);
                    }
                });
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
                params.setMargins(0, 0, size / 3, size / 3);
                flQuestions.addView(cell, params);
            }
        }
    }
}
