/*
 * Base fragment that loads the stored login user once the host activity exists and is not
 * finishing. Otherwise user stays null, which subclasses such as OneLevelFragment check.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;

import com.talmevo.library.base.BaseFragment;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;

public class UserFragment extends BaseFragment {
	protected UserEntity user;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (null == activity || activity.isFinishing()) {
			return;
		}
		user = LoginStore.loadUser(context);
	}
}
