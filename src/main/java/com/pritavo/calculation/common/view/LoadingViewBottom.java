/*
 * A centred footer row of a small spinner and a status text, switched between the loading and the
 * no-more-pages message; it starts in the loading form.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritavo.calculation.common.util.DensityUtils;

/** A list footer: loading the next page, or no more pages. */
public class LoadingViewBottom extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public LoadingViewBottom(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The same 10dp, converted to pixels, pads the top and bottom only.
        int padding = DensityUtils.dp2px(10);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        addView(progress);
        addView(text);
        showLoading();
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        text.setText("正在加载...");
    }

    /**
     * Only the spinner is hidden; showLoading shows it again, so the footer can switch back and
     * forth.
     */
    public void showNoMore() {
        progress.setVisibility(GONE);
        text.setText("没有更多了");
    }
}
