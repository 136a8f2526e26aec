/*
 * Reads and writes the logged-in user's fields in the "user" preferences file. Each getter returns
 * an empty string for a key that is not set.
 */
package com.pritavo.calculation.common.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritavo.calculation.data.bean.user.UserBean;

/** The session's user, in SharedPreferences; an empty id means logged out. */
public class UserManager {
    private final SharedPreferences prefs;

    private UserManager(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call, bound to the application context; separate wrappers
     * share state only through the same preferences file.
     */
    public static UserManager getInstance(Context context) {
        return new UserManager(context.getApplicationContext());
    }

    public String getUserId() {
        return prefs.getString("uid", "");
    }

    public String getUserName() {
        return prefs.getString("name", "");
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public String getAvatarUrl() {
        return prefs.getString("avatar", "");
    }

    public void save(UserBean user) {
        prefs.edit().putString("uid", user.uid).putString("name", user.name)
                .putString("phone", user.phone).putString("avatar", user.avatar).apply();
    }

    public void clear() {
        // Removes every key, so getUserId returns an empty string afterwards.
        prefs.edit().clear().apply();
    }
}
