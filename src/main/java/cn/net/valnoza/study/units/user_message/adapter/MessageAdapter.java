/*
 * Shows a list of UserMessageModel items in a RecyclerView, one item_message row per entry, and
 * reports taps on a row's content or delete button to a single OnItemClickListener. Rows are built
 * as ListViewHolder, whose fields ButterKnife fills, and onBindViewHolder copies the time, title
 * and content into them. setData swaps the whole list and redraws every row.
 */
package cn.net.valnoza.study.units.user_message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_message.model.UserMessageModel;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private List<UserMessageModel> list;
    //监听
    private OnItemClickListener mItemClickListener;
    /**
     * Holds only the most recently bound holder; each bind overwrites it, so it does not point at
     * any particular row.
     */
    private ListViewHolder holder;

    public MessageAdapter(Context context, List<UserMessageModel> listMessage) {
        this.list = listMessage;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_message, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        final UserMessageModel data = list.get(position);
        this.holder.messageTvTime.setText(data.getAddtime());
        this.holder.messageTvTitle.setText(data.getTitle());
        this.holder.messageTvDesc.setText(data.getContent());

        // Listeners are reset on every bind because holders are recycled, and each captures this
        // position's item; setOnItemClickListener must be called before any row can be tapped.
        this.holder.linearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(data);
            }
        });

        // The bottom strip shows only when the message has an action with a non-empty cmdType;
        // both branches set visibility so a recycled row does not keep the previous item's state.
        if (data.getAction() != null && !TextUtils.isEmpty(data.getAction().getCmdType())){
            this.holder.ll_bottom.setVisibility(View.VISIBLE);
        }else {
            this.holder.ll_bottom.setVisibility(View.GONE);
        }

        this.holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onDelete(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_tv_time) TextView messageTvTime;
        @BindView(R.id.view_unRead) View viewUnRead;
        @BindView(R.id.message_tv_title) TextView messageTvTitle;
        @BindView(R.id.message_tv_desc) TextView messageTvDesc;
        @BindView(R.id.linear_content) LinearLayout linearContent;
        @BindView(R.id.btn_delete) ImageView btnDelete;
        @BindView(R.id.ll_bottom) View ll_bottom;
        @BindView(R.id.message_swipeMenu) SwipeMenuLayout messageSwipeMenu;


        public ListViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row's view; onBindViewHolder relies on them
            // being set.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws all rows; later edits to that
     * list show only after another notify.
     */
    public void setData(List<UserMessageModel> list){
        this.list = list;
        notifyDataSetChanged();
    }


    //监听
    public interface OnItemClickListener {
        void onDelete(UserMessageModel data);
        void onItemClick(UserMessageModel data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
