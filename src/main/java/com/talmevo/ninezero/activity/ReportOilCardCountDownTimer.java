/*
 * Drives the label of ReportOilCardActivity's verify button while the resend wait counts down, and
 * restores the button when the time runs out.
 */
package com.talmevo.ninezero.activity;

import android.os.CountDownTimer;

import com.talmevo.ninezero.R;

class ReportOilCardCountDownTimer extends CountDownTimer {

    final ReportOilCardActivity activity;

    ReportOilCardCountDownTimer(ReportOilCardActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 59,800 ms shows as 59.
        int time = (int) (millisUntilFinished / 1000);
        activity.verifyButton.setText(time + "秒后可以再次获取");
    }

    @Override
    public void onFinish() {
        activity.verifyButton.setEnabled(true);
        activity.verifyButton.setText(R.string.register_get_verify);
    }
}
