/*
 * Forwards each pull gesture to the fragment's loadNews with both arguments 0; the spinner is
 * stopped by NewsLoadListener when the answer comes.
 */
package com.pritavo.calculation.information;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh: reloads the newest page.
 */
class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NewsListFragment fragment;

    NewsRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNews(0, 0);
    }
}
