/*
 * Stand-in for the Baidu navigation SDK's LocationController: the current point is the one the
 * guidance screen was started from (no GPS of its own).
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationController {

	private static final LocationController instance = new LocationController();

	private GeoPoint currentPoint;

	public static LocationController getInstance() {
		return instance;
	}

	public GeoPoint getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(GeoPoint point) {
		currentPoint = point;
	}
}
