package com.pritavo.calculation.information;

import android.view.View;

/**
 * A click on the failed detail's LoadingView loads the detail again.
 */
class DetailLoadingClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    DetailLoadingClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back to state 0, so the spinner covers the page while the retry runs.
        activity.loadingView.setState(0);
        activity.loadDetail();
    }
}
