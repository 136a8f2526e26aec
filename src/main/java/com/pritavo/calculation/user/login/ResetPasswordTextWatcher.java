/*
 * Rechecks the reset form on each edit. It reports an empty or filled phone to the handler, and
 * enables the reset button only once phone, new password and verification code all hold text.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;

class ResetPasswordTextWatcher extends SubmitWatcher {
    private final UserResetPasswordActivity activity;

    ResetPasswordTextWatcher(UserResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        check(activity.handler, activity.resetButton, activity.phoneInput, activity.passwordInput,
                activity.codeInput);
    }
}
