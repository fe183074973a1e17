/*
 * Stand-in for the Baidu navigation SDK's BaiduNaviManager: the engine initialises at once, and a
 * route plan from a start to an end point always succeeds (no real routing). The planned points
 * go to the guidance screen in a Bundle (see BNavigator).
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class BaiduNaviManager {

	/** 引擎初始化回调 */
	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitFail();
	}

	/** 算路成功后跳转到导航页面的回调, configParams 交给 BNavigator.init */
	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);
	}

	public static final String KEY_START_LAT = "start_lat";
	public static final String KEY_START_LNG = "start_lng";
	public static final String KEY_END_LAT = "end_lat";
	public static final String KEY_END_LNG = "end_lng";

	private static final BaiduNaviManager instance = new BaiduNaviManager();

	private ProgressDialog waitDialog;

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	public void initEngine(Activity activity, NaviEngineInitListener listener) {
		listener.engineInitSuccess();
	}

	/**
	 * 算路: shows the wait dialog (dismissed when guidance starts) and hands the route to the
	 * listener.
	 */
	public void launchNavigator(Activity activity, double startLat,
			double startLng, String startName, double endLat, double endLng,
			String endName, OnStartNavigationListener listener) {
		waitDialog = ProgressDialog.show(activity, null, "正在算路...", true, false);
		Bundle config = new Bundle();
		config.putDouble(KEY_START_LAT, startLat);
		config.putDouble(KEY_START_LNG, startLng);
		config.putDouble(KEY_END_LAT, endLat);
		config.putDouble(KEY_END_LNG, endLng);
		// The listener runs before this returns; in the Baidu SDK it comes later, after route
		// planning.
		listener.onJumpToNavigator(config);
	}

	public void dismissWaitProgressDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
}
