package com.pritavo.calculation;

import com.pritavo.calculation.calculate.formula.FormulaSettings;

/**
 * The splash's background work: loads formula set 0 so the main tab has it.
 */
class SplashLoader implements Runnable {
    final LoadingActivity activity;

    SplashLoader(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing or unreadable asset makes init throw a RuntimeException on this thread.
        FormulaSettings.init(activity.getApplicationContext(), 0);
    }
}
