/*
 * A vertical, centered pair of text views: a message and an action labeled 重试, both added in the
 * constructor.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a list shows when it has nothing: a message and an optional action. */
public class EmptyStateView extends LinearLayout {
    private final TextView message;
    private final TextView action;

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        message = new TextView(context);
        action = new TextView(context);
        action.setText("重试");
        addView(message);
        addView(action);
    }

    public View getView() {
        return this;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setMessage(String text) {
        message.setText(text);
        // Setting a message also makes the view visible again after hide.
        setVisibility(VISIBLE);
    }

    public void setActionVisible(boolean visible) {
        // GONE hides the action so that it also takes no layout space, leaving only the centered
        // message.
        action.setVisibility(visible ? VISIBLE : GONE);
    }
}
