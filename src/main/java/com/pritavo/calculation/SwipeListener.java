/*
 * Adapts MyGestureView's swipe callback to the given activity, where each swipe calls
 * finishWithCleanup.
 */
package com.pritavo.calculation;

import com.pritavo.calculation.common.view.MyGestureView;

/**
 * MyGestureView's listener: a swipe closes the activity.
 */
class SwipeListener implements MyGestureView.OnSwipeListener {
    final BaseActivity activity;

    SwipeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipe() {
        activity.finishWithCleanup();
    }
}
