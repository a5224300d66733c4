/*
 * Renders a mixed list of Objects with a single holder type. setData picks the look of a row by
 * its class: a NoteBean shows a name, a time, content and a divider. Any other object becomes the
 * "more notes" link row, in theme color with only its content shown. The user's own empty note
 * shows the constructor-supplied placeholder text in a lighter gray.
 */
package cn.net.valnoza.study.units.exer_doexercise.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exer_doexercise.model.NoteBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The notes of a question: the user's own first (with noSelfNoteText while it is empty), then
 * the others' notes, and a closing "" row when the server holds more of them.
 */
public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Shown in place of the content when the user's own note is empty.
     */
    private final String noSelfNoteText;

    public ExerNoteAdapter(Activity activity, String qid, String noSelfNoteText) {
        super(activity);
        this.noSelfNoteText = noSelfNoteText;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, so the link row is the note layout with three of its
        // views hidden.
        return new NoteHolder(parent);
    }

    class NoteHolder extends BaseViewHolder<Object> {
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final View line;

        NoteHolder(ViewGroup parent) {
            super(parent, R.layout.item_exer_note);
            tvName = $(R.id.tv_name);
            tvTime = $(R.id.tv_time);
            tvContent = $(R.id.tv_content);
            line = $(R.id.line);
            tvName.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray3);
            line.setBackgroundColor(Style.gray4);
        }

        @Override
        public void setData(Object data) {
            // The element's value does not matter; any non-note object, the empty string included,
            // becomes the fixed link row.
            if (!(data instanceof NoteBean)) {
                tvName.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tvContent.setTextColor(Style.themeA1);
                tvContent.setText("更多笔记");
                return;
            }
            NoteBean note = (NoteBean) data;
            // Only the user's own note gets the placeholder. An empty note by someone else shows
            // blank content in the normal color.
            boolean empty = note.isSelf && TextUtils.isEmpty(note.c);
            tvName.setText(note.nickname);
            tvTime.setText(note.time);
            tvContent.setTextColor(empty ? Style.gray3 : Style.gray1);
            tvContent.setText(empty ? noSelfNoteText : note.c);
            // isEnd drops the divider under the last note so nothing is drawn below the list.
            line.setVisibility(note.isEnd ? View.GONE : View.VISIBLE);
        }
    }
}
