package com.pritavo.calculation.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pritavo.calculation.common.util.DensityUtils;

/**
 * Holds an activity's content and watches its touches: in mode 1, while enabled, a left-to-right
 * horizontal swipe is taken from the children and reported to the listener when the finger lifts.
 */
public class MyGestureView extends FrameLayout {
    public interface OnSwipeListener {
        void onSwipe();
    }

    private boolean gestureEnabled = true;
    private int gestureMode;
    private OnSwipeListener listener;
    private float downX;
    private float downY;

    public MyGestureView(Context context) {
        super(context);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setGestureMode(int mode) {
        gestureMode = mode;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch start is recorded, so each swipe is measured from where its own gesture
        // began.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev)) {
            // isSwipe has already checked that the listener is not null.
            listener.onSwipe();
        }
        // Children still get every event, including the up event that ends a swipe.
        super.dispatchTouchEvent(ev);
        // Always take the stream, so the up event arrives even when no child wants the touch.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a move qualifies as a swipe, the children lose the stream and the swipe belongs to
        // this view.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        // A swipe needs at least 50 dp to the right and more horizontal than vertical. With 50 dp
        // at 150 px, dx 200 and dy 100 qualifies; a leftward dx is negative and never does.
        float dx = ev.getX() - downX;
        return gestureEnabled && gestureMode == 1 && listener != null
                && dx > DensityUtils.dp2px(50) && dx > Math.abs(ev.getY() - downY);
    }
}
