// Stand-in for the support library's SwipeRefreshLayout, written from its callers here: holds one
// child; pulling down while the child is at its top asks the listener to refresh.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = {Color.GRAY};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private float startY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i], getContext().getTheme());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        View child = getChildAt(0);
        if (child != null) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    /** Downward distance since the touch went down; 0 while the child can still scroll up. */
    private float pull(MotionEvent e) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(-1) ? 0 : e.getY() - startY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) startY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Nothing moves or is drawn during the pull, unlike the support library, whose circle
        // follows the finger. Here only the release is checked: refreshing starts when the finger
        // lifts more than 64 dp below where it went down, and the child cannot scroll further up
        // at that moment.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && pull(e) > 64 * density && !refreshing && listener != null) {
            setRefreshing(true);
            listener.onRefresh();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            // The spinner: a dot under the top edge, its colour taken in turn from the scheme.
            paint.setColor(colors[(int) (getDrawingTime() / 500 % colors.length)]);
            canvas.drawCircle(getWidth() / 2f, 24 * density, 10 * density, paint);
        }
    }
}
