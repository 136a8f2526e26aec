package com.pritavo.calculation.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept in SharedPreferences: the first-run flag and the saved formula version. */
public class DataManager {
    private static DataManager instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private DataManager(Context appContext) {
        this.appContext = appContext;
        // One private preferences file, "app_data".
        prefs = appContext.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /** Bound to the current Application, so a new one (as in each test) gets its own settings. */
    public static synchronized DataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DataManager(app);
        }
        return instance;
    }

    public boolean isFirstRun() {
        // True until set, so a fresh install counts as a first run.
        return prefs.getBoolean("first_run", true);
    }

    public void setFirstRun(boolean firstRun) {
        // apply() writes to disk in the background; the new value reads back at once.
        prefs.edit().putBoolean("first_run", firstRun).apply();
    }

    public String getSavedVersion() {
        // null until setSavedVersion has run.
        return prefs.getString("formula_version", null);
    }

    public void setSavedVersion(String version) {
        prefs.edit().putString("formula_version", version).apply();
    }
}
