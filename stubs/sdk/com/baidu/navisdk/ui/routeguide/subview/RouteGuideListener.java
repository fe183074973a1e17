/*
 * Stand-in for the Baidu navigation SDK's RouteGuideListener: how a route-guide subview tells the
 * guidance screen (BNavigator) that the user changed the view mode.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public interface RouteGuideListener {

	/** viewMode: 1 车头向上3D, 2 正北2D, 3 浏览地图 */
	void onViewModeChanged(int viewMode);
}
