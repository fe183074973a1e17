/*
 * Volley error callback for loading the user profile; it closes progress and shows the info
 * failure toast, and nothing is saved.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class UserInfoErrorListener implements Response.ErrorListener {
    final PersionalActivity activity;

    UserInfoErrorListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToastRes(R.string.persional_get_info_failed);
    }
}
