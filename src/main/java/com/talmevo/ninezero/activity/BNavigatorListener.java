/*
 * Receives route-guidance events from the Baidu navigation SDK for the navigator activity. Only
 * two callbacks act: onPageJump closes the activity, and notifyStartNav dismisses the SDK's wait
 * progress dialog. The yawing, view-mode, GPS, location, NMEA and sensor callbacks do nothing.
 */
package com.talmevo.ninezero.activity;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class BNavigatorListener implements IBNavigatorListener {
	
	final BNavigatorActivity activity;
	
	BNavigatorListener(BNavigatorActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onYawingRequestStart() {
			
	}

	@Override
	public void onYawingRequestSuccess() {

	}

	@Override
	public void notifyViewModeChanged(int viewMode) {

	}

	@Override
	public void onPageJump(int jumpType, Object bundle) {
		// Jump types 1 and 2 both finish the activity; any other jumpType keeps it open.
		if (1 == jumpType) {
			activity.finish();
		} else if (2 == jumpType) {
			activity.finish();
		}
	}

	@Override
	public void notifyStartNav() {
		// 导航GPS已经启动回调
		BaiduNaviManager.getInstance().dismissWaitProgressDialog();

	}

	@Override
	public void notifyGPSStatusData(int gpsStatus) {

	}

	@Override
	public void notifyLoacteData(LocData data) {

	}

	@Override
	public void notifyNmeaData(String nmeaStr) {

	}

	@Override
	public void notifySensorData(SensorData data) {

	}
}
