package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.ui.routeguide.control.MapController;

/**
 * 放大/缩小: zooms the map one level and updates the zoom buttons.
 */
class ZoomControllerListener implements ZoomController.OnZoomListener {
	final RouteGuideButtonsView view;

	ZoomControllerListener(RouteGuideButtonsView view) {
		this.view = view;
	}

	/**
	 * Both directions update the buttons right after the map zooms, keeping them in step with the
	 * current level.
	 */
	@Override
	public void onZoomIn() {
		MapController.getInstance().zoomIn();
		view.updateZoom();
	}

	@Override
	public void onZoomOut() {
		MapController.getInstance().zoomOut();
		view.updateZoom();
	}
}
