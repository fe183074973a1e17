/*
 * Handles the parsed logout answer. On status "1" it clears the stored login, reports success, and
 * finishes SettingActivity with RESULT_OK so the caller can react. Any other status only shows the
 * failure toast.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.entity.UserEntity;

class SettingLogoutListener implements com.android.volley.Response.Listener {

    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object result) {
        handleLogoutStatus((Statue) result);
    }

    public void handleLogoutStatus(Statue statue) {
        activity.dismissProgress();
        if (TextUtils.equals(statue.getStatus(), "1")) {
            // Saving a freshly constructed UserEntity overwrites the stored user, so the saved
            // login no longer holds the previous account's data.
            UserEntity user = new UserEntity();
            LoginStore.saveUser(activity.context, user);
            activity.showToastRes(R.string.setting_login_out_success);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToastRes(R.string.setting_login_out_failed);
        }
    }
}
