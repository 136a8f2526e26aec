/*
 * Rechecks the register form on each edit. It reports an empty or filled phone to the handler, and
 * enables the register button only once phone, password and verification code all hold text.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;

class RegisterTextWatcher extends SubmitWatcher {
    private final UserRegisterActivity activity;

    RegisterTextWatcher(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        check(activity.handler, activity.registerButton, activity.phoneInput, activity.passwordInput,
                activity.codeInput);
    }
}
