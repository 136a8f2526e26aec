/*
 * Shared base for the app's activities. onCreate hides the title bar and can make the status bar
 * transparent. It also registers the activity with ApplicationManager and fetches DataManager.
 * onDestroy unregisters the activity and cancels any Volley requests collected through
 * getRequests. onResume and onPause report the session, and optionally the page name, to Umeng
 * analytics. setContentView wraps the layout in a MyGestureView whose swipes go to a
 * SwipeListener; subclasses steer all of this through hooks such as isGestureEnabled,
 * isStatusBarTransparent, isPageTrackingEnabled and onBeforeFinish.
 */
package com.pritavo.calculation;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.pritavo.calculation.common.data.DataManager;
import com.pritavo.calculation.common.view.MyGestureView;
import com.pritavo.calculation.common.view.OverlayView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate, so it is null until super.onCreate has run; subclasses pass it
     * wherever a Context is needed.
     */
    public FragmentActivity activity;
    protected ApplicationManager appManager = null;
    protected boolean alive = true;
    public DataManager dataManager;
    OverlayView overlayView = null;
    /**
     * Set in onCreate when the status bar is made transparent, and used up by the first
     * applyFitsSystemWindows call.
     */
    protected boolean statusBarInset = false;

    /**
     * On Lollipop and later, content is laid out under a fully transparent status bar. onCreate
     * calls this only from KitKat, so the older branch covers KitKat alone. That branch ORs the
     * translucent-status flag into the existing window flags so the other flags stay set.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The same sequence LoadingActivity writes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        window.setAttributes(layoutParams);
    }

    public void setupWindow(ViewGroup window) {
        applyFitsSystemWindows(window);
        applyBackground(window);
    }

    private MyGestureView gestureView;

    /**
     * Does nothing when gestures are disabled, or before setContentView has created the gesture
     * view.
     */
    public void setGestureEnabled(boolean enable) {
        if (gestureView != null) gestureView.setGestureEnabled(enable);
    }

    public boolean isGestureEnabled() {
        return true;
    }

    public int getGestureMode() {
        return 1;
    }

    public void applyBackground(ViewGroup window) {
        window.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Pads the given view by the system insets so its content is not drawn under the transparent
     * status bar. Only the first call after onCreate does this, because the flag is reset; later
     * calls on other views are no-ops.
     */
    public void applyFitsSystemWindows(ViewGroup window) {
        if (statusBarInset) {
            window.setFitsSystemWindows(true);
            window.setClipToPadding(true);
            statusBarInset = false;
        }
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    public boolean isPageTrackingEnabled() {
        return true;
    }

    protected void onBeforeFinish() {

    }

    /**
     * Runs the onBeforeFinish hook before finishing; calling finish() directly skips that hook.
     */
    public void finishWithCleanup() {
        onBeforeFinish();
        finish();
    }

    private LinkedList<Request> requests;

    /**
     * Creates the list lazily. Requests added to it are cancelled in onDestroy, and null entries
     * are skipped there.
     */
    public LinkedList<Request> getRequests() {
        if (requests == null) {
            requests = new LinkedList();
        }
        return requests;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        // isStatusBarTransparent is a hook: a subclass returning false keeps the normal status bar
        // and leaves statusBarInset false, so applyFitsSystemWindows does nothing.
        if ((isStatusBarTransparent()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            setTransparentStatusBar();
            statusBarInset = true;
        }
        alive = true;
        appManager = ApplicationManager.getInstance();
        appManager.addActivity(this);

        dataManager = DataManager.getInstance(this);
    }

    protected void onDestroy() {
        alive = false;
        super.onDestroy();
        appManager.removeActivity(this);
        // cancel the network requests this activity still has pending
        if (requests != null) {
            for (Request request : requests) {
                if (request != null) {
                    request.cancel();
                }
            }
        }
    }

    protected void onPause() {
        super.onPause();
        // The page name is the concrete class name, e.g. com.pritavo.calculation.LoadingActivity.
        // onResume checks the same switch, so page start and end events stay paired.
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageEnd(getComponentName().getClassName());
        }
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageStart(getComponentName().getClassName());
        }
        MobclickAgent.onResume(this);
    }

    /**
     * With gestures on, the gesture view becomes the content view. The layout is then inflated
     * into it with attachToRoot true, so the layout's root becomes its child. The mode comes from
     * getGestureMode, which returns 1 unless overridden.
     */
    public void setContentView(int layoutResID) {
        if (isGestureEnabled()) {
            gestureView = new MyGestureView(this);
            setContentView(gestureView);
            gestureView.setOnSwipeListener(new SwipeListener(this));
            gestureView.setGestureMode(getGestureMode());
            LayoutInflater.from(this).inflate(layoutResID, gestureView, true);
        } else {
            super.setContentView(layoutResID);
        }
    }
}
