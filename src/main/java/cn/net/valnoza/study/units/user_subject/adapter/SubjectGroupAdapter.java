/*
 * An array-backed RecyclerView adapter from EasyRecyclerView that holds SubjectgroupBean entries.
 * It creates a SubjectGroupViewHolder for each row, and that holder does the binding.
 */
package cn.net.valnoza.study.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.valnoza.study.units.user_subject.model.SubjectGroupModel;
import cn.net.valnoza.study.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {
    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Ignores viewType: every row gets the same holder class.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
