package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavigator;

/**
 * 导航页面: shows the navigation SDK's guidance view for the route planned by NaviManager, and
 * passes its lifecycle and the back key on to the SDK.
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK builds its view from the intent extras. The view is shown before the listener is
		// set and guidance starts.
		View navView = BNavigator.getInstance().init(this, getIntent().getExtras(),
				new BNavigatorDownloadListener(this));
		setContentView(navView);
		BNavigator.getInstance().setListener(new BNavigatorListener(this));
		BNavigator.getInstance().startNav();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNavigator.getInstance().resume();
	}

	@Override
	protected void onPause() {
		// The SDK is paused and destroyed before the activity's own teardown; on resume it follows
		// super.
		BNavigator.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		BNavigator.getInstance().destroy();
		super.onDestroy();
	}

	/**
	 * super is not called, so the activity does not finish here by itself.
	 */
	@Override
	public void onBackPressed() {
		// The SDK answers with onPageJump, which closes this screen.
		BNavigator.getInstance().onBackPressed();
	}
}
