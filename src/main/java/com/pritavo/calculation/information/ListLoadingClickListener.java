package com.pritavo.calculation.information;

import android.view.View;

/**
 * A click on the failed list's LoadingView loads the list again.
 */
class ListLoadingClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;

    ListLoadingClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setState(0);
        // fromId 0 reloads the newest page, replacing the list.
        fragment.loadNews(0, 0);
    }
}
