/*
 * Stand-in for the Baidu navigation SDK's LocationController: the current point is the one the
 * guidance screen was started from (no GPS of its own).
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationController {

	private static LocationController instance;

	private GeoPoint currentPoint = new GeoPoint(0, 0);

	public static synchronized LocationController getInstance() {
		if (instance == null) {
			instance = new LocationController();
		}
		return instance;
	}

	public GeoPoint getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(GeoPoint point) {
		currentPoint = point;
	}
}
