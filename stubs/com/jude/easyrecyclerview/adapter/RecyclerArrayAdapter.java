package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for EasyRecyclerView's list adapter: it keeps the rows' data, asks the subclass for
 * their holders and adds one footer row: the "more" layout, whose showing asks the listener
 * for the next page once, or the "no more" layout after a page that brought nothing.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int NONE = 0, MORE = 1, NO_MORE = 2;

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreRes, noMoreRes;
    private int footer = NONE;
    private boolean askedMore;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreRes = res;
        loadMoreListener = listener;
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
    }

    /** Asks for no more pages until rows are added again. */
    public void pauseMore() {
        footer = NONE;
        notifyDataSetChanged();
    }

    /** Adds a page of rows; an empty page ends loading more and shows the "no more" footer. */
    public void addAll(Collection<? extends T> collection) {
        boolean empty = collection == null || collection.isEmpty();
        if (!empty) {
            objects.addAll(collection);
        }
        if (loadMoreListener != null && !empty) {
            footer = MORE;
        } else if (loadMoreListener != null || noMoreRes != 0) {
            footer = NO_MORE;
        }
        askedMore = false;
        notifyDataSetChanged();
    }

    public void remove(T object) {
        objects.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footer = NONE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of data rows, the footer left out. */
    public int getCount() {
        return objects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    private int footerRes() {
        return footer == MORE ? moreRes : footer == NO_MORE ? noMoreRes : 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + (footerRes() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < objects.size() ? 0 : footerRes();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0 && (viewType == moreRes || viewType == noMoreRes)) {
            return new BaseViewHolder(parent, viewType);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getDataPosition());
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
        } else if (footer == MORE && !askedMore) {
            askedMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
