package com.pritavo.calculation;

/**
 * Posted 200 ms after MainActivity.onCreate: syncs the formula data and the user's profile.
 */
class DelayedTabSwitch implements Runnable {
    final MainActivity activity;

    DelayedTabSwitch(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds a strong reference to the activity until this runs.
        activity.syncUserData();
    }
}
