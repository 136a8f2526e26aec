/*
 * Callback for a detail request: success stores the bean on the activity, hides the loading cover
 * and renders the content; failure shows the retry state.
 */
package com.pritavo.calculation.information;

import com.pritavo.calculation.common.request.callback.DetailLoadCallback;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;

/**
 * Shows a loaded detail in NewsDetailActivity, or the failure state.
 */
class NewsDetailLoader implements DetailLoadCallback {
    private final NewsDetailActivity activity;

    NewsDetailLoader(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NewsDetailBean detail) {
        activity.newsDetail = detail;
        activity.loadingView.setState(1);
        activity.renderContent();
    }

    @Override
    public void onFailure() {
        // A detail stored earlier, if any, stays as it was.
        activity.loadingView.setState(2);
    }
}
