/*
 * Reacts to a failed logout request by closing the progress dialog and showing the logout-failed
 * toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class SettingLogoutErrorListener implements com.android.volley.Response.ErrorListener {

    final SettingActivity activity;

    SettingLogoutErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.showToastRes(R.string.setting_login_out_failed);
    }
}
