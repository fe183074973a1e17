/*
 * Handles the phone availability check during registration. It keeps the phone number so a passing
 * check can go straight on to requesting a verify code.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class PhoneCheckListener implements Response.Listener {
    final RegisterActivity activity;
    private final String phone;

    PhoneCheckListener(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(Object response) {
        handleStatueResult((Statue) response);
    }

    public void handleStatueResult(Statue statue) {
        // Here status "0" is the passing value. On any other status the countdown is cancelled and
        // message 1 makes RegisterHandler reset the verify button.
        if (TextUtils.equals(statue.getStatus(), "0")) {
            activity.requestCodeForPhone(phone);
        } else {
            activity.showToastRes(R.string.register_phone_disable);
            activity.cancelVerifyCountDown();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
