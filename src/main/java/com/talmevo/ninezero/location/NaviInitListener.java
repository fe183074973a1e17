/*
 * Reports the engine's init outcome by setting NaviManager.engineReady, which initNavEngine checks
 * before starting the engine again.
 */
package com.talmevo.ninezero.location;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * 导航引擎初始化回调
 */
class NaviInitListener implements BaiduNaviManager.NaviEngineInitListener {
	final NaviManager manager;

	NaviInitListener(NaviManager manager) {
		this.manager = manager;
	}

	@Override
	public void engineInitSuccess() {
		manager.engineReady = true;
	}

	@Override
	public void engineInitFail() {
		manager.engineReady = false;
	}
}
