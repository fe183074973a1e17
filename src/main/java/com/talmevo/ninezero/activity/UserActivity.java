/*
 * Base screen that keeps the stored login user in user and answers whether someone is logged in.
 * The user is reloaded from LoginStore on create and on every resume.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmevo.library.base.BaseActivity;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;

public class UserActivity extends BaseActivity {
	public UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = LoginStore.loadUser(context);
	}

	@Override
	protected void onResume() {
		// Reloading before super.onResume means every return to the screen sees the latest stored
		// login.
		user = LoginStore.loadUser(context);
		super.onResume();
	}

	/**
	 * A user counts as logged in only with a non-empty id and password.
	 */
	public boolean isLoggedIn() {
		return user != null && !TextUtils.isEmpty(user.getId())
				&& !TextUtils.isEmpty(user.getPassword());
	}
}
