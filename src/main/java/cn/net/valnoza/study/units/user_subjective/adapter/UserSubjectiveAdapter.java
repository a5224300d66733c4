/*
 * Lists a user's submitted short-answer questions in a recycler through RecyclerArrayAdapter, one
 * ListViewHolder per row. Each row shows a title built from the creation label, the question text
 * with its bracketed blocks removed, and a status label of pending or graded. Taps on the row
 * content and on the delete button go to one OnItemClickListener. That listener is read inside the
 * click handlers, so setOnItemClickListener must run before the user taps a row.
 */
package cn.net.valnoza.study.units.user_subjective.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.user_subjective.model.UserSubjectiveModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserSubjectiveAdapter extends RecyclerArrayAdapter<UserSubjectiveModel> {
    /**
     * Shared by every row's click handlers; it stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mItemClickListener;

    public UserSubjectiveAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(parent);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * onItemClick fires for taps on the row content and onDelete for the delete icon, each with
     * that row's model.
     */
    public interface OnItemClickListener {
        void onItemClick(UserSubjectiveModel result);

        void onDelete(UserSubjectiveModel result);
    }

    class ListViewHolder extends BaseViewHolder<UserSubjectiveModel> {
        TextView tv_title;
        TextView tv_status;
        TextView tv_contnet;

        LinearLayout linearContent;
        ImageView btnDelete;

        public ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_subjective);
            tv_title = $(R.id.tv_title);
            tv_status = $(R.id.tv_status);
            tv_contnet = $(R.id.tv_contnet);

            linearContent = $(R.id.linear_content);
            btnDelete = $(R.id.btn_delete);
        }

        @Override
        public void setData(final UserSubjectiveModel data) {
            // The super call keeps the base holder's own handling of the bound item.
            super.setData(data);

            // Title reads as "short-answer question | " followed by the created string exactly as
            // the model holds it.
            tv_title.setText("简答题 | " + data.created);
            tv_contnet.setText(clearBracket(data.question));
            // Only status 0 counts as awaiting grading; any other value, negatives included, shows
            // the graded label in green.
            if (data.status == 0) {
                tv_status.setText("待批改");
                tv_status.setTextColor(Style.themeA1);
            } else {
                tv_status.setText("已批改");
                tv_status.setTextColor(Style.green1);
            }

            // Handlers are set again on each bind, so a recycled row always reports its current
            // data.
            linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(data);
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onDelete(data);
                }
            });
        }
    }

    // Removes every (possibly nested) [...] block from the text
    private String clearBracket(String text) {
        // Worked example: "a[b[c]]d[e]" first drops "[b[c]]" to give "ad[e]", then drops "[e]" to
        // give "ad".
        int idx = text.indexOf('[');
        if (idx == -1) return text;

        idx++;
        // Depth counter: it starts at 1 for the opening bracket and the block ends when it falls
        // back to 0.
        int num = 1;
        while (true) {
            // unbalanced bracket: nothing more to strip
            if (idx >= text.length()) return text;
            if (text.charAt(idx) == '[') num++;
            else if (text.charAt(idx) == ']') num--;
            idx++;
            if (num == 0) {
                // The block always runs from the first remaining '[' to idx, and replace also
                // deletes any identical copies later in the text.
                text = text.replace(text.substring(text.indexOf('['), idx), "");
                // Scanning starts over from the new first '[' because the removal shifted every
                // index after it.
                idx = text.indexOf('[');
                if (idx == -1) return text;
                idx++;
                num = 1;
            }
        }
    }
}
