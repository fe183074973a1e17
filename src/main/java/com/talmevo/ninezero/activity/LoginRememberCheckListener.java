/*
 * Copies the remember-password checkbox state into the activity's rememberPassword flag.
 * LoginResponseListener reads that flag to decide whether to store the password. Changes from any
 * other button are ignored.
 */
package com.talmevo.ninezero.activity;

import android.widget.CompoundButton;

import com.talmevo.ninezero.R;

class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginRememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.check_login_pw:
                activity.rememberPassword = isChecked;
                break;
            default:
                break;
        }
    }
}
