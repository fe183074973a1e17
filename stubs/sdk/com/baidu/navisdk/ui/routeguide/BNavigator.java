/*
 * Stand-in for the Baidu navigation SDK's guidance screen (BNavigator): init inflates the app's
 * route-guide layout "routeguide_main" and puts the project's RouteGuideButtonsView on it;
 * startNav shows the buttons and calls IBNavigatorListener.notifyStartNav; the back key leaves
 * through onPageJump(1, null). A tap on the map shows or hides the buttons.
 */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.ui.routeguide.control.LocationController;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideButtonsView;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver.IJumpToDownloadListener;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class BNavigator implements RouteGuideListener, View.OnClickListener {

	/** 退出导航 */
	private static final int PAGE_JUMP_BACK = 1;

	/** Icon id RouteGuideButtonsView.setMapMode takes for the 3D mode. */
	private static final int MAP_MODE_CAR3D = 2130837637;

	private static final BNavigator instance = new BNavigator();

	private RouteGuideButtonsView buttonsView;

	private IBNavigatorListener listener;

	public static BNavigator getInstance() {
		return instance;
	}

	/**
	 * @param configParams the Bundle BaiduNaviManager.launchNavigator handed over
	 * @return the guidance view for the activity's content
	 */
	public View init(Activity activity, Bundle configParams,
			IJumpToDownloadListener downloadListener) {
		JarUtils.init(activity);
		double lat = configParams.getDouble(BaiduNaviManager.KEY_START_LAT);
		double lng = configParams.getDouble(BaiduNaviManager.KEY_START_LNG);
		LocationController.getInstance().setCurrentPoint(
				new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6)));
		MapStatus status = new MapStatus();
		Bundle coord = JNITools.LL2MC(lng, lat);
		status._CenterPtX = coord.getInt("MCx");
		status._CenterPtY = coord.getInt("MCy");
		MapController.getInstance().setMapStatus(status, 0);
		RouteGuideFSM.getInstance().setCurrentState("Car3D");
		int layout = activity.getResources().getIdentifier("routeguide_main",
				"layout", activity.getPackageName());
		View contentView = LayoutInflater.from(activity).inflate(layout, null);
		contentView.setOnClickListener(this);
		buttonsView = new RouteGuideButtonsView(activity, contentView, this);
		return contentView;
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		buttonsView.setMapMode(MAP_MODE_CAR3D);
		buttonsView.show();
		listener.notifyStartNav();
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		buttonsView = null;
		listener = null;
	}

	public void onBackPressed() {
		listener.onPageJump(PAGE_JUMP_BACK, null);
	}

	@Override
	public void onViewModeChanged(int viewMode) {
		listener.notifyViewModeChanged(viewMode);
	}

	/** 点击地图: 显示/隐藏按钮 */
	@Override
	public void onClick(View v) {
		if (buttonsView.isButtonsShown()) {
			buttonsView.hide();
		} else {
			buttonsView.show();
		}
	}
}
