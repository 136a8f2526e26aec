/*
 * A full-size cover that stacks a centred spinner and a centred failure text and switches between
 * them through one integer state; callers attach their own click listener for the retry.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers a page while it loads: 0 loading, 1 done (gone), 2 failed (a tap retries through its click listener). */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView failedText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        failedText = new TextView(context);
        failedText.setText("加载失败，点击重试");
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the loading state, so the spinner shows before any load has answered.
        setState(0);
    }

    public void setState(int state) {
        // Any state other than 1 keeps the cover visible; a state outside 0 to 2 shows neither
        // child, leaving an empty cover.
        setVisibility(state == 1 ? GONE : VISIBLE);
        progress.setVisibility(state == 0 ? VISIBLE : GONE);
        failedText.setVisibility(state == 2 ? VISIBLE : GONE);
    }
}
