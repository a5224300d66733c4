package cn.net.valnoza.study.units.exer_doexercise.adapter;

import android.content.Context;

import cn.net.valnoza.study.widgets.dialog.adapter.SubjectDialogAdapter;

import java.util.List;

/**
 * The identities that the marking-count purchase page offers in its grid: the same identities,
 * one name a cell, that SubjectCountDialog lists (SubjectIdentity is that adapter's).
 */
public class SubjectCaseAdapter extends SubjectDialogAdapter {
    public SubjectCaseAdapter(Context context, List<SubjectIdentity> list) {
        super(context, list);
    }
}
