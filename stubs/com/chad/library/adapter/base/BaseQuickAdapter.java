// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written from its callers here:
// rows from one layout, item and child clicks, a footer row, an empty view and load more.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0, FOOTER = 819, EMPTY = 1365;

    protected List<T> mData;
    private final int layoutResId;
    private int animationType;
    private boolean loadMoreEnabled, loading;
    private LinearLayout footerLayout;
    private View emptyView;
    private OnItemClickListener itemClickListener;
    OnItemChildClickListener itemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Kept only: rows appear without animation here. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** Switching it on ends a load in progress; leaving it on does not (loadMoreComplete does). */
    public void setEnableLoadMore(boolean enable) {
        if (enable && !loadMoreEnabled) loading = false;
        loadMoreEnabled = enable;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
    }

    /** Turns load more off; after layout, on again if the rows overflow the list. */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        recyclerView.post(() -> {
            RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager is checked, so with any other manager load more stays off
            // after this call; the library also checks a StaggeredGridLayoutManager.
            if (m instanceof android.support.v7.widget.LinearLayoutManager) {
                int first = ((android.support.v7.widget.LinearLayoutManager) m).findFirstVisibleItemPosition();
                int last = ((android.support.v7.widget.LinearLayoutManager) m).findLastVisibleItemPosition();
                if (last >= 0 && (first > 0 || last + 1 < getItemCount())) setEnableLoadMore(true);
            }
        });
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        // Always 0, because this stub has no header row, while the library counts its header
        // layout.
        return 0;
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : mData.size() + (footerLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? EMPTY : position < mData.size() ? ITEM : FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == EMPTY ? emptyView : viewType == FOOTER ? footerLayout
                : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == ITEM) {
            view.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != ITEM) return;
        convert(holder, mData.get(position));
        // No loading row is added after the data, unlike the library's load-more view. The request
        // is posted once the last data row is bound, and it cannot come again until
        // loadMoreComplete, setNewData or switching load more back on clears the loading flag.
        if (position == mData.size() - 1 && loadMoreEnabled && !loading && loadMoreListener != null) {
            loading = true;
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }
}
