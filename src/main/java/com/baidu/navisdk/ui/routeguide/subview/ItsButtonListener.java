/*
 * Forwards each click to the RouteGuideButtonsView it was built with, which does the switching in
 * toggleIts.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * 路况开关
 */
class ItsButtonListener implements View.OnClickListener {
	final RouteGuideButtonsView view;

	ItsButtonListener(RouteGuideButtonsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.toggleIts();
	}
}
