/*
 * Shows a list of IndentityModel entries, one row per entry, in a RecyclerArrayAdapter. Every
 * viewType gets the same ListViewHolder. Each row shows the entry's name and a validity line built
 * from its expiry. A tap on the row's content area passes that row's model to the listener given
 * through setOnItemClickListener.
 */
package cn.net.valnoza.study.units.user_identity_center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_identity_center.model.IndentityModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserIndentityAdapter extends RecyclerArrayAdapter<IndentityModel> {

    /**
     * Set through setOnItemClickListener; the row click handler calls it directly, so it must be
     * set before any row can be tapped.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(IndentityModel model);
    }

    public UserIndentityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the item_user_indentity layout.
        return new ListViewHolder(parent);
    }

    class ListViewHolder extends BaseViewHolder<IndentityModel> {

        TextView tv_content;
        TextView tv_remain;
        LinearLayout linearContent;

        public ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_indentity);
            tv_content = $(R.id.tv_content);
            tv_remain = $(R.id.tv_remain);
            linearContent = $(R.id.linear_content);
        }

        @Override
        public void setData(final IndentityModel data) {
            super.setData(data);
            tv_content.setText(data.name);
            // A null or empty expiry shows "暂未获得"; otherwise the text is "有效期至:" followed by the
            // value, so an expiry of "X" shows "有效期至:X".
            if (TextUtils.isEmpty(data.expiry)){
                tv_remain.setText("暂未获得");
            }else{
                tv_remain.setText("有效期至:"+data.expiry);
            }

            // The click listener is replaced on every bind, so a recycled holder always reports
            // the model it currently shows.
            linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(data);
                }
            });
        }
    }

    /**
     * 添加条目点击事件
     * @param listener
     */
    public void setOnItemClickListener(UserIndentityAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }




}
