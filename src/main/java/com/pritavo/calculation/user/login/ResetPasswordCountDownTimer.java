/*
 * Runs the reset-password screen's send-code countdown: each tick disables the send-code button
 * and shows whole seconds left followed by the retry text. The finish restores the send-code label
 * and calls setEnabled(true) on both the send-code and reset buttons.
 */
package com.pritavo.calculation.user.login;

import android.os.CountDownTimer;

import com.pritavo.calculation.R;

class ResetPasswordCountDownTimer extends CountDownTimer {
    final UserResetPasswordActivity activity;

    public ResetPasswordCountDownTimer(UserResetPasswordActivity resetPasswordActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = resetPasswordActivity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText(R.string.send_code);
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setEnabled(true);
        activity.resetButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setEnabled(false);
        // Integer division drops the remainder, so 1 999 ms left shows as 1.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + activity.getString(R.string.retry));
    }
}
