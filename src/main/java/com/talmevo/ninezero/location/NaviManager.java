package com.talmevo.ninezero.location;

import android.app.Activity;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * 导航管理: initialises the Baidu navigation engine once and plans a route between two points;
 * when the route is planned, BNavigatorActivity opens with it.
 */
public class NaviManager {

	private static NaviManager instance;

	/** The activity that plans routes; the latest caller's. */
	Activity activity;

	/** Set by NaviInitListener when the engine reports back. */
	boolean engineReady = false;

	private NaviManager() {
	}

	public static synchronized NaviManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new NaviManager();
		}
		// Every call replaces the stored activity, so init and route planning use the most recent
		// caller's activity.
		instance.activity = activity;
		return instance;
	}

	/**
	 * 初始化导航引擎; an engine that is already ready is not initialised again.
	 */
	public void initNavEngine() {
		// Only a reported success skips this; a call made before the first init reports back
		// starts another init.
		if (engineReady) {
			return;
		}
		BaiduNaviManager.getInstance().initEngine(activity, new NaviInitListener(this));
	}

	public boolean isEngineReady() {
		return engineReady;
	}

	/**
	 * 算路, from the start point to the end point (degrees).
	 */
	public void planRoute(double fromLat, double fromLng, double toLat, double toLng) {
		BaiduNaviManager.getInstance().launchNavigator(activity, fromLat, fromLng, "我的位置",
				toLat, toLng, "目的地", new RoutePlanListener(this));
	}
}
