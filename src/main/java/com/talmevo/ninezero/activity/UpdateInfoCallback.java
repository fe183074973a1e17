/*
 * RequestCallback for saving PersionalActivity's profile: fetchData parses the reply into a
 * Statue, and onResult reports the outcome, reloading user info on success.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.library.utils.JsonUtils;
import com.talmevo.library.utils.RequestCallback;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class UpdateInfoCallback implements RequestCallback {
    final PersionalActivity activity;

    UpdateInfoCallback(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object fetchData(String response) {
        return JsonUtils.fromJson(response, Statue.class);
    }

    @Override
    public void onResult(Object result) {
        // A null result, or one whose toString is empty, counts as failure.
        if (result == null || result.toString().length() <= 0) {
            activity.showToastRes(R.string.persional_update_failed);
        } else {
            // The no-network answer is not a Statue: RequestLoader has already said so.
            final Statue statue = result instanceof Statue ? (Statue) result : null;
            if (statue != null) {
                if (TextUtils.equals(statue.getStatus(), "1")) {
                    activity.showToastRes(R.string.persional_update_success);
                    // areaId is copied to the held user before loadUserInfo, because
                    // UserInfoResponseListener copies the area id from activity.user into the
                    // freshly loaded entity.
                    activity.user.setAreaId(activity.areaId);
                    activity.loadUserInfo();
                } else {
                    activity.showToastRes(R.string.persional_update_failed);
                }
            }
        }
    }
}
