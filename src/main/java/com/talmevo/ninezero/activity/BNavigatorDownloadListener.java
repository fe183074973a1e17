/*
 * Implements the navigation SDK's offline-data download callback for the activity;
 * onJumpToDownloadOfflineData changes neither the activity nor any SDK state.
 */
package com.talmevo.ninezero.activity;

import com.baidu.navisdk.ui.widget.RoutePlanObserver.IJumpToDownloadListener;

class BNavigatorDownloadListener implements IJumpToDownloadListener {
	
	final BNavigatorActivity activity;
	
	BNavigatorDownloadListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToDownloadOfflineData() {

	}
}
