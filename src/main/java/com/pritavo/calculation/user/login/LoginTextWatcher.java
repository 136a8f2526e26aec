/*
 * Rechecks the login form on each edit. It reports an empty or filled phone to the activity's
 * handler, and enables the login button only when both phone and password hold text.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;

class LoginTextWatcher extends SubmitWatcher {
    private final UserLoginActivity activity;

    LoginTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        check(activity.handler, activity.loginButton, activity.phoneInput, activity.passwordInput);
    }
}
