/*
 * Runs the register screen's send-code countdown: each tick disables the send-code button and
 * shows whole seconds left followed by the retry text. The finish restores the send-code label and
 * calls setEnabled(true) on both the send-code and register buttons.
 */
package com.pritavo.calculation.user.login;

import android.os.CountDownTimer;

import com.pritavo.calculation.R;

class RegisterCountDownTimer extends CountDownTimer {
    final UserRegisterActivity activity;

    public RegisterCountDownTimer(UserRegisterActivity userRegisterActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = userRegisterActivity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText(R.string.send_code);
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setEnabled(true);
        activity.registerButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setEnabled(false);
        // Integer division drops the remainder, so 59 500 ms left shows as 59.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + activity.getString(R.string.retry));
    }
}
