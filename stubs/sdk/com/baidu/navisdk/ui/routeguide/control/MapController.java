/*
 * Stand-in for the Baidu navigation SDK's MapController (the guidance map renderer): it keeps the
 * map status and zoom level; nothing is drawn, so the traffic switches change nothing.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapController {

	private static final int MIN_LEVEL = 3;

	private static final int MAX_LEVEL = 20;

	/** 全览路线时的比例尺级别 */
	private static final int FULL_VIEW_LEVEL = 12;

	private static final MapController instance = new MapController();

	private MapStatus mapStatus = new MapStatus();

	public static MapController getInstance() {
		return instance;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatus status, int animationTime) {
		mapStatus = status;
	}

	public void setTrafficDataEnabled(boolean enabled) {
	}

	public void setTrafficLayerVisible(boolean visible) {
	}

	public void zoomIn() {
		if (mapStatus._Level < MAX_LEVEL) {
			mapStatus._Level++;
		}
	}

	public void zoomOut() {
		if (mapStatus._Level > MIN_LEVEL) {
			mapStatus._Level--;
		}
	}

	/** 全览路线 */
	public void fullView() {
		mapStatus._Level = FULL_VIEW_LEVEL;
		mapStatus._Rotation = 0;
		mapStatus._Overlooking = 0;
	}
}
