/*
 * Receives the fetched profile, merges it with fields held locally, saves it through LoginStore
 * and posts message 1 so PersionalHandler fills the form.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;

class UserInfoResponseListener implements Response.Listener {
    final PersionalActivity activity;

    UserInfoResponseListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfo((UserEntity) response);
    }

    public void handleUserInfo(UserEntity userEntity) {
        activity.dismissProgress();
        if (TextUtils.equals(userEntity.getStatus(), "1")) {
            // These five fields come from activity.user, not from the reply, so the saved user
            // keeps the area id, password, default code, card number and id already held.
            userEntity.setAreaId(activity.user.getAreaId());
            userEntity.setPassword(activity.user.getPassword());
            userEntity.setDefaultCode(activity.user.getDefaultCode());
            userEntity.setCardNumber(activity.user.getCardNumber());
            userEntity.setId(activity.user.getId());
            LoginStore.saveUser(activity.context, userEntity);
            // Saving happens before the UI update, so the form shows what LoginStore now holds.
            activity.handler.obtainMessage(1, userEntity).sendToTarget();
        } else {
            activity.showToastRes(R.string.persional_get_info_failed);
        }
    }
}
