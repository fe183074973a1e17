package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.MapController;

/**
 * 全览: shows the whole route and updates the zoom buttons to the new level.
 */
class ZoomButtonListener implements View.OnClickListener {
	final RouteGuideButtonsView view;

	ZoomButtonListener(RouteGuideButtonsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MapController.getInstance().fullView();
		// This runs after fullView so the zoom buttons reflect the level that fullView chose.
		view.updateZoom();
	}
}
