package com.pritavo.calculation.information;

import android.support.v7.widget.RecyclerView;

import com.pritavo.calculation.data.bean.information.NewsListBean;

/**
 * Loads the next page once the list's end (the footer) is in view. The refresh indicator marks
 * a load in progress, so no second load starts before NewsLoadListener ends it.
 */
class NewsScrollListener extends RecyclerView.OnScrollListener {
    private final NewsListFragment fragment;

    NewsScrollListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        NewsListBean list = fragment.newsList;
        // Triggers when the last visible position reaches the last adapter item; with 20 items,
        // position 19 starts a load.
        if (list.hasNext && !fragment.refreshLayout.isRefreshing()
                && fragment.layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
            // Set before the request, so later scroll callbacks skip until the load ends.
            fragment.refreshLayout.setRefreshing(true);
            // The oldest item's id is fromId, asking for the page older than it.
            fragment.loadNews(list.items.get(list.items.size() - 1).id, 0);
        }
    }
}
