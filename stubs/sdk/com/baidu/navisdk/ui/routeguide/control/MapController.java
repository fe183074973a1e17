/*
 * Stand-in for the Baidu navigation SDK's MapController (the guidance map renderer): it keeps the
 * map status, zoom level and traffic switches; nothing is drawn.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapController {

	public static final int MIN_LEVEL = 3;

	public static final int MAX_LEVEL = 20;

	/** 全览路线时的比例尺级别 */
	private static final int FULL_VIEW_LEVEL = 12;

	private static MapController instance;

	private MapStatus mapStatus = new MapStatus();

	private boolean trafficDataEnabled;

	private boolean trafficLayerVisible;

	public static synchronized MapController getInstance() {
		if (instance == null) {
			instance = new MapController();
		}
		return instance;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatus status, int animationTime) {
		mapStatus = status;
	}

	public void setTrafficDataEnabled(boolean enabled) {
		trafficDataEnabled = enabled;
	}

	public void setTrafficLayerVisible(boolean visible) {
		trafficLayerVisible = visible;
	}

	public int getZoomLevel() {
		return (int) mapStatus._Level;
	}

	public boolean zoomIn() {
		if (mapStatus._Level >= MAX_LEVEL) {
			return false;
		}
		mapStatus._Level++;
		return true;
	}

	public boolean zoomOut() {
		if (mapStatus._Level <= MIN_LEVEL) {
			return false;
		}
		mapStatus._Level--;
		return true;
	}

	/** 全览路线 */
	public void fullView() {
		mapStatus._Level = FULL_VIEW_LEVEL;
		mapStatus._Rotation = 0;
		mapStatus._Overlooking = 0;
	}
}
