package cn.net.valnoza.study.widgets.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.valnoza.study.pdu.utils.Style;

import java.util.List;

/**
 * The identities offered by SubjectCountDialog, one name a row.
 */
public class SubjectDialogAdapter extends BaseAdapter {
    private final Context context;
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
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setPadding(20, 10, 20, 10);
        view.setTextColor(Style.gray1);
        view.setText(list.get(position).name);
        return view;
    }

    public static class SubjectIdentity {
        public String name;
    }
}
