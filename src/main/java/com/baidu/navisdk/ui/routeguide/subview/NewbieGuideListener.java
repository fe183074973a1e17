package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Closes the net-refresh newbie guide and clears "sp_net_refresh_newbie_guide" so it is not shown
 * again.
 */
class NewbieGuideListener implements View.OnClickListener {
	final RouteGuideButtonsView view;
	final PreferenceHelper prefHelper;

	NewbieGuideListener(RouteGuideButtonsView view, PreferenceHelper prefHelper) {
		this.view = view;
		this.prefHelper = prefHelper;
	}

	@Override
	public void onClick(View v) {
		// Writing false is what keeps the guide from being offered again. Hiding the layout only
		// affects this view.
		prefHelper.putBoolean("sp_net_refresh_newbie_guide", false);
		view.netRefreshLayout.setVisibility(View.GONE);
	}
}
