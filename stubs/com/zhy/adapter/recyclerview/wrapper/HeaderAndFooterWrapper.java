// Stand-in for hongyang's HeaderAndFooterWrapper (baseAdapter library), written from its callers
// here: shows the wrapped adapter's rows, then the footer views.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    @Override
    public int getItemCount() {
        // Footers only: there are no header views, unlike the library's wrapper.
        return inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int n = inner.getItemCount();
        return position < n ? inner.getItemViewType(position) : FOOTER + position - n;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER) {
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
    }
}
