/*
 * Splash screen that moves on to the main screen after a fixed delay. onCreate sets the layout and
 * makes the status bar transparent. It then runs first-run setup and CalcUtils initialization,
 * starts a SplashLoader thread, and posts a delayed message to its MessageHandler. When that
 * message arrives, handleMessage opens MainActivity and finishes this activity.
 */
package com.pritavo.calculation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.common.CalcUtils;
import com.pritavo.calculation.common.data.DataManager;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.util.MessageHandler;

public class LoadingActivity extends BaseActivity
        implements HandlerCallback {
    private RelativeLayout rootLayout;
    /**
     * Message code for the delayed hand-off; handleMessage switches on it.
     */
    private final int dataInitialized = 1000;

    private MessageHandler handler = new MessageHandler(this);

    private void initLayout() {
        rootLayout = (RelativeLayout) findViewById(R.id.loading_root);

        // Order: checkFirstRun and CalcUtils run on the main thread before the loader thread is
        // started.
        initData();

        checkFirstRun();

        CalcUtils.initialize();

        startSplashLoader();
    }

    private void initData() {
    }

    private void setupTransparentStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because BaseActivity.onCreate sets the activity field that
        // checkFirstRun passes to DataManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        setupTransparentStatusBar();

        initLayout();

        // Schedules the hand-off to MainActivity 2000 ms from now, timed from onCreate.
        handler.sendEmptyMessageDelayed(dataInitialized, 2000);
    }

    /**
     * Seeds FormulaSettings with 0 only on the first launch. The flag is cleared right afterwards,
     * so later launches skip the block.
     */
    private void checkFirstRun() {
        boolean isFirstRun = DataManager.getInstance(activity).isFirstRun();
        if (isFirstRun) {
            FormulaSettings.init(activity, 0);
            DataManager.getInstance(activity).setFirstRun(false);
        }
    }

    private void startSplashLoader() {
        new Thread(new SplashLoader(this)).start();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case dataInitialized: {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                // Finishing the splash removes it from the task, so pressing back in MainActivity
                // does not return here.
                finishWithCleanup();
                overridePendingTransition(-1, -1);
            }
            break;
            default:
                break;
        }
    }
}
