/*
 * Stand-in for the Baidu navigation SDK's IBNavigatorListener: what the guidance screen reports
 * to its host (BNavigator calls notifyStartNav, notifyViewModeChanged and onPageJump).
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {

	void onYawingRequestStart();

	void onYawingRequestSuccess();

	void notifyViewModeChanged(int viewMode);

	/** jumpType 1: 退出导航 (back key), 2: 到达终点 */
	void onPageJump(int jumpType, Object bundle);

	void notifyStartNav();

	void notifyGPSStatusData(int gpsStatus);

	void notifyLoacteData(LocData data);

	void notifyNmeaData(String nmeaStr);

	void notifySensorData(SensorData data);
}
