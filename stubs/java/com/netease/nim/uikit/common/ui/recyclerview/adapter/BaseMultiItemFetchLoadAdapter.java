// Stand-in for the IM UI kit's multi-type adapter with fetch-load: scrolling up past the top asks for older items.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && !view.canScrollVertically(-1) && fetchMoreListener != null && !fetching) {
                    fetching = true;
                    fetchMoreListener.onFetchMoreRequested();
                }
            }
        });
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    /** Puts the older items on top; an empty list ends fetching. */
    public void fetchMoreComplete(List<T> older) {
        if (older == null || older.isEmpty()) {
            fetchMoreListener = null;
            return;
        }
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
        fetching = false;
    }
}
