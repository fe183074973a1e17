/*
 * Drives the verify button's countdown text during registration and restores the button when the
 * time runs out.
 */
package com.talmevo.ninezero.activity;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    VerifyCountDownTimer(RegisterActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated: 59500 ms left shows 59, followed by a fixed text suffix.
        activity.verifyButton.setText(((int) (millisUntilFinished / 1000)) + "秒后可以再次获取");
    }

    @Override
    public void onFinish() {
        activity.resetVerifyButton();
    }
}
