package com.pritavo.calculation.information;

/**
 * Answers a list load of NewsListFragment: shows the list, or the failure state when nothing
 * is shown yet.
 */
class NewsLoadListener implements NewsPresenter.OnLoadListener {
    private final NewsListFragment fragment;

    NewsLoadListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Also clears the flag NewsScrollListener uses to know that a load is running.
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshAdapter();
        fragment.loadingView.setState(1);
    }

    @Override
    public void onFailure() {
        fragment.refreshLayout.setRefreshing(false);
        // A failed next page keeps the items already shown instead of covering them.
        if (fragment.newsList.items.isEmpty()) {
            fragment.loadingView.setState(2);
        }
    }
}
