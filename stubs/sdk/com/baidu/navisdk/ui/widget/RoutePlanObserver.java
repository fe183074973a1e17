/*
 * Stand-in for the Baidu navigation SDK's RoutePlanObserver: only its callback for "offline data
 * missing", which this stand-in never needs (routes are planned without data).
 */
package com.baidu.navisdk.ui.widget;

public class RoutePlanObserver {

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}
}
