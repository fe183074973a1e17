package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;

/**
 * In locate mode 2 the locate button pauses and resumes the guidance; otherwise it centers the
 * map on the current position.
 */
class LocateButtonListener implements View.OnClickListener {
	final RouteGuideButtonsView view;
	final Context context;

	LocateButtonListener(RouteGuideButtonsView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// pRGLocateMode is read on every click, so a mode change takes effect without creating a
		// new listener.
		if (BNavConfig.pRGLocateMode == 2) {
			view.togglePause(context);
		} else {
			view.centerOnLocation();
		}
	}
}
