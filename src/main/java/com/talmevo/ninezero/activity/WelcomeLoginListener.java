/*
 * Handles the parsed UserEntity of a startup login. On status "0" it saves the user and stores a
 * false push status. Every outcome posts message 1 after 1000 ms, so the welcome screen always
 * moves on.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.daemon.PushHelper;
import com.talmevo.ninezero.entity.UserEntity;

class WelcomeLoginListener implements Listener<UserEntity> {
		
	final WelcomeActivity activity;

	WelcomeLoginListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserEntity response) {
		handleLogin(response);
	}

	public void handleLogin(UserEntity loggedInUser) {
		if (TextUtils.equals(loggedInUser.getStatus(), "0")) {
			// The card number and password come from activity.user and are copied in before
			// saveUser, so the stored user carries the credentials used for this login.
			loggedInUser.setCardNumber(activity.user.getCardNumber());
			loggedInUser.setPassword(activity.user.getPassword());
			LoginStore.saveUser(activity.context, loggedInUser);
			PushHelper.saveJPushStatus(activity.context, false);
			activity.handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			activity.handler.sendEmptyMessageDelayed(1, 1000);
		}
	}
}
