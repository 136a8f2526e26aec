/*
 * Holds app-wide state behind a lazily created singleton: a list of the live activities, one
 * shared Volley request queue, and a lookup of the server address from resources.
 */
package com.pritavo.calculation;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.LinkedList;

/**
 * Keeps the live activities (BaseActivity adds and removes itself) and the app's one Volley queue.
 */
public class ApplicationManager {
    private static ApplicationManager instance;
    private final LinkedList<Activity> activities = new LinkedList<>();
    private RequestQueue requestQueue;
    private Context queueContext;

    public static synchronized ApplicationManager getInstance() {
        if (instance == null) {
            instance = new ApplicationManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        Context app = context.getApplicationContext();
        // The queue is rebuilt when a different application context arrives, for example a new
        // Application in each test, so a queue never outlives the application it was made for; the
        // queue holds only the application context, never the activity passed in.
        if (requestQueue == null || queueContext != app) {
            requestQueue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return requestQueue;
    }

    /**
     * The server's address, from the string resource server_url.
     */
    public static String serverUrl(Context context) {
        return context.getString(R.string.server_url);
    }
}
