/*
 * Lists SubjectIdentity entries in an AdapterView, one row per identity. The count and items come
 * straight from the list, a row's id is its position, and each row sets only the identity's name
 * on a layout that is inflated once and then reused.
 */
package cn.net.valnoza.study.widgets.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.valnoza.study.R;

import java.util.List;

/**
 * The identities that SubjectCountDialog lists, one name a row.
 */
public class SubjectDialogAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held by reference, not copied, so rows reflect whatever that list holds
     * when the view next asks.
     */
    private final List<SubjectIdentity> list;

    public SubjectDialogAdapter(Context context, List<SubjectIdentity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so only a null convertView is
        // inflated; passing parent with attach false gives it the parent's layout params without
        // adding it twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_dialog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).name);
        return convertView;
    }

    public static class SubjectIdentity {
        public String name;
    }
}
