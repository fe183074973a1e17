/*
 * On each click, checks the network through the shared view's context. With a connection, it asks
 * the route guider singleton to refresh the route; otherwise it shows a toast dialog with a
 * resource string.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 联网刷新路线; without a network the no-network text is shown instead.
 */
class NetRefreshListener implements View.OnClickListener {
	final RouteGuideButtonsView view;

	NetRefreshListener(RouteGuideButtonsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(view.context)) {
			BNRouteGuider.getInstance().refreshRoute();
		} else {
			TipTool.onCreateToastDialog(view.context, JarUtils.getResources()
					.getString(2131230742));
		}
	}
}
