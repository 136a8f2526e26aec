/*
 * Callback pair for a news-detail load: onSuccess receives the detail, and onFailure receives
 * nothing.
 */
package com.pritavo.calculation.common.request.callback;

import com.pritavo.calculation.data.bean.information.NewsDetailBean;

/**
 * Result of NewsPresenter.loadNewsDetail.
 */
public interface DetailLoadCallback {
    void onSuccess(NewsDetailBean detail);

    void onFailure();
}
