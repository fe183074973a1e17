/*
 * Turns a finished route plan into the navigator screen, started from NaviManager's current
 * activity.
 */
package com.talmevo.ninezero.location;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.talmevo.ninezero.activity.BNavigatorActivity;

/**
 * 算路成功: opens the navigator screen with the planned route.
 */
class RoutePlanListener implements BaiduNaviManager.OnStartNavigationListener {
	final NaviManager manager;

	RoutePlanListener(NaviManager manager) {
		this.manager = manager;
	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {
		// The activity is read when the callback runs, so it is whichever one last called
		// NaviManager.getInstance.
		Intent intent = new Intent(manager.activity, BNavigatorActivity.class);
		// The library's bundle is passed on unchanged as the intent extras.
		intent.putExtras(configParams);
		manager.activity.startActivity(intent);
	}
}
