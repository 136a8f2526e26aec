/*
 * Treats UserManager's stored user as the session: a non-empty user id means logged in.
 * saveSession stores the user first and only then posts UserLoginEvent on the default EventBus, so
 * subscribers can already read the new user. Logout only clears the stored user and posts nothing.
 */
package com.pritavo.calculation.user.login.service;

import android.content.Context;
import android.text.TextUtils;

import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.data.bean.user.UserBean;
import com.pritavo.calculation.user.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

public class LoginSession {

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(UserManager.getInstance(context).getUserId());
    }

    /** Stores the user; UserLoginEvent closes open login screens. */
    public static void saveSession(Context context, UserBean user) {
        UserManager.getInstance(context).save(user);
        EventBus.getDefault().post(new UserLoginEvent());
    }

    public static void logout(Context context) {
        UserManager.getInstance(context).clear();
    }
}
