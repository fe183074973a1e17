/*
 * Forwards each click to the RouteGuideButtonsView it was built with, which changes the guidance
 * speed in switchGuidanceSpeed.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * 模拟导航速度切换
 */
class SpeedButtonListener implements View.OnClickListener {
	final RouteGuideButtonsView view;

	SpeedButtonListener(RouteGuideButtonsView view, Context context) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.switchGuidanceSpeed();
	}
}
