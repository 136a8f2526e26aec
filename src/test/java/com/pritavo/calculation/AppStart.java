package com.pritavo.calculation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


/**
 * Starts the app as a user does: the launcher LoadingActivity, its 2 s splash, then the
 * MainActivity that it starts.
 */
public final class AppStart {
    public static MainActivity launch() {
        // setup() runs create, start and resume; idling 2 s of looper time then fires the splash's
        // delayed start.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Robolectric records the started intent without launching it, so MainActivity is built
        // from that intent here.
        Intent next = shadowOf(loading).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), 5 s at most. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round idles 50 ms of looper time, then sleeps 20 ms of real time so Volley's
            // worker threads can answer; an interrupt ends the wait early.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
