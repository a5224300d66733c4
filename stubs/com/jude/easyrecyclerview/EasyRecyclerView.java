package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Stand-in for Jude95's EasyRecyclerView (no registry serves it): a frame holding a
 * SwipeRefreshLayout around a RecyclerView, and a slot for the empty view. Layout manager,
 * decorations and adapter go to the inner RecyclerView; rows arriving show the list again.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refresh;
    private final RecyclerView recycler;
    private final FrameLayout empty;
    private RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int count = adapter instanceof RecyclerArrayAdapter
                    ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
            // Unlike EasyRecyclerView, which shows the empty view once the count drops to zero,
            // this observer only switches back to the list, so the empty view shows only after a
            // showEmpty call.
            if (count > 0) {
                showRecycler();
            }
        }

        // Removals and item changes reach this observer only through onChanged, because the other
        // range callbacks keep RecyclerView's empty defaults.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh = new SwipeRefreshLayout(context);
        refresh.setEnabled(false);
        recycler = new RecyclerView(context);
        refresh.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        empty = new FrameLayout(context);
        empty.setVisibility(GONE);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recycler.setAdapter(adapter);
        showRecycler();
    }

    /** Turns pull-to-refresh on; a pull calls the listener. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setEnabled(true);
        refresh.setOnRefreshListener(listener);
    }

    /** Shows or hides the spinner only; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        refresh.setRefreshing(refreshing);
    }

    public void setEmptyView(View view) {
        empty.removeAllViews();
        empty.addView(view);
    }

    public void showEmpty() {
        if (empty.getChildCount() > 0) {
            empty.setVisibility(VISIBLE);
            refresh.setVisibility(GONE);
        }
    }

    private void showRecycler() {
        empty.setVisibility(GONE);
        refresh.setVisibility(VISIBLE);
    }
}
