package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/**
 * 主按钮: switches the view mode, 3D (1) to north-up 2D (2), and 2D or map browsing (3) back to
 * 3D; the icon ids are the ones setMapMode takes.
 */
class MainButtonListener implements View.OnClickListener {
	final RouteGuideButtonsView view;

	MainButtonListener(RouteGuideButtonsView view, Context context) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Only mode 1 goes to 2D; every other value, including unexpected ones, returns to 3D.
		if (view.guideMode == 1) {
			RouteGuideFSM.getInstance().setCurrentState("North2D");
			view.setMapMode(2130837658);
		} else {
			RouteGuideFSM.getInstance().setCurrentState("Car3D");
			view.setMapMode(2130837637);
		}
		// The listener is optional. It is told only after the state machine and the icon have been
		// updated.
		if (view.listener != null) {
			view.listener.onViewModeChanged(view.guideMode);
		}
	}
}
