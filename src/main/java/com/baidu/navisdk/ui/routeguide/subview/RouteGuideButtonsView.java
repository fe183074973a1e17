/*
 * Builds and drives the overlay buttons shown during route guidance: the main map-mode button, the
 * locate/pause button, and the speed, zoom, compass, net-refresh and road-condition buttons. The
 * constructor looks up each view from the supplied content view. BNavConfig.pRGLocateMode and the
 * feature flags decide which views are wired and visible. The net-refresh and road-condition
 * fields are assigned only when pRGLocateMode is not 2, so later methods null-check them. Click
 * handling is delegated to listener objects built with this instance. The fields dayMode,
 * pauseState, speedLevel and itsEnabled remember state so that setDayMode and showButtons can
 * redraw icons to match it.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.talmevo.ninezero.R;

public class RouteGuideButtonsView extends BaseRouteGuideView {

	/**
	 * Kept for loading animations, reading preferences and sending statistics events; togglePause
	 * and openRouteSettings take their own Context parameter instead.
	 */
	Context context;

	private CompassController compassController;

	private ZoomController zoomController;

	private ImageButton mainButton;

	private ProgressBar progressBar;

	/**
	 * Set by setMapMode to 1, 2 or 3 according to which of its three accepted values matched; it
	 * is left unchanged for any other value.
	 */
	int guideMode;

	private ImageButton locateButton;

	private ImageButton speedButton;

	/**
	 * Cycles 1, 2, 3 and back to 1 in switchGuidanceSpeed; setDayMode reads it to pick the
	 * matching speed icon.
	 */
	private int speedLevel = 1;

	/**
	 * 1 while guidance runs and 2 after togglePause has paused it; showButtons and setDayMode
	 * choose the locate icon from it.
	 */
	private int pauseState = 1;

	/**
	 * Starts true, so the constructor always picks the day variants; only setDayMode changes it.
	 */
	private boolean dayMode = true;

	private ImageButton zoomButton;

	private ImageButton netRefreshButton;

	private ImageButton roadConditionButton;

	LinearLayout netRefreshLayout;

	private ImageView netRefreshIcon;

	/**
	 * Mirrors the "NAVI_ITS_ON_OFF" preference; toggleIts acts only when the field and the
	 * preference agree.
	 */
	private boolean itsEnabled = false;

	/**
	 * Lets setMapMode send a statistics event once, on its first call that yields guideMode 1 or
	 * 2.
	 */
	private boolean firstStatPending = true;

	/**
	 * Views must already exist in contentView, because each findViewById result is used without a
	 * null check.
	 */
	public RouteGuideButtonsView(Context context, View contentView,
			RouteGuideListener listener) {
		this.context = context;
		this.listener = listener;

		compassController = new CompassController(context, contentView);

		mainButton = (ImageButton) contentView
				.findViewById(R.id.routeguide_main_button);
		// The main and zoom controls start hidden and only appear once showButtons runs.
		mainButton.setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.routeguide_progress_bar);
		progressBar.setVisibility(View.GONE);
		mainButton.setOnClickListener(new MainButtonListener(this, context));

		zoomController = new ZoomController(context, contentView);
		zoomController.getView().setVisibility(View.INVISIBLE);
		zoomController.setListener(new ZoomControllerListener(this));

		locateButton = (ImageButton) contentView
				.findViewById(R.id.routeguide_locate_button);
		locateButton.setOnClickListener(new LocateButtonListener(this, context));
		// In locate mode 2 the locate button is visible and shows the pause/resume images that
		// togglePause swaps; in any other mode it starts hidden.
		if (BNavConfig.pRGLocateMode == 2) {
			locateButton.setImageDrawable(dayMode ? JarUtils.getResources()
					.getDrawable(R.drawable.selector_radio_button)
					: JarUtils.getResources().getDrawable(
							R.drawable.selector_right_radio));
			locateButton.setVisibility(View.VISIBLE);
		} else {
			locateButton
					.setImageDrawable(dayMode ? JarUtils
							.getResources()
							.getDrawable(2130837652)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837653));
			locateButton.setVisibility(View.INVISIBLE);
		}

		speedButton = (ImageButton) contentView
				.findViewById(R.id.routeguide_speed_button);
		speedButton.setImageDrawable(dayMode ? JarUtils.getResources()
				.getDrawable(2130837683)
				: JarUtils.getResources().getDrawable(
						2130837684));
		speedButton.setOnClickListener(new SpeedButtonListener(this, context));
		// The net-refresh and road-condition views are looked up only in this branch, so in locate
		// mode 2 those fields stay null for the object's whole life.
		if (BNavConfig.pRGLocateMode == 2) {
			speedButton.setVisibility(View.VISIBLE);
		} else {
			speedButton.setVisibility(View.INVISIBLE);

			netRefreshButton = (ImageButton) contentView
					.findViewById(R.id.routeguide_net_refresh_button);
			netRefreshLayout = (LinearLayout) contentView
					.findViewById(R.id.routeguide_net_refresh_layout);
			netRefreshIcon = (ImageView) contentView
					.findViewById(R.id.routeguide_net_refresh_icon);
			if (BNavConfig.pRGNetRefreshEnable) {
				netRefreshButton.setBackgroundDrawable(dayMode ? JarUtils
						.getResources().getDrawable(R.drawable.btn_nor)
						: JarUtils.getResources().getDrawable(
								R.drawable.btn_navigation_pre));
				netRefreshButton
						.setImageDrawable(dayMode ? JarUtils
								.getResources()
								.getDrawable(2130837655)
								: JarUtils
										.getResources()
										.getDrawable(
												2130837657));
				netRefreshButton.setVisibility(View.VISIBLE);
				PreferenceHelper prefHelper = PreferenceHelper
						.getInstance(context.getApplicationContext());
				// The guide layout is shown while the "sp_net_refresh_newbie_guide" preference is
				// true (default true); NewbieGuideListener receives prefHelper, so it can change
				// that flag.
				if (prefHelper.getBoolean(
						"sp_net_refresh_newbie_guide", true)) {
					netRefreshLayout.setVisibility(View.VISIBLE);
					netRefreshIcon.setOnClickListener(new NewbieGuideListener(
							this, prefHelper));
				}
				netRefreshButton.setOnClickListener(new NetRefreshListener(this));
			} else {
				netRefreshButton.setVisibility(View.INVISIBLE);
				netRefreshLayout.setVisibility(View.INVISIBLE);
			}

			// Must run after locateButton is assigned, because initRoadCondition hides that button
			// when road condition is enabled.
			initRoadCondition(contentView);
		}

		zoomButton = (ImageButton) contentView
				.findViewById(R.id.routeguide_zoom_button);
		zoomButton.setOnClickListener(new ZoomButtonListener(this));
		zoomButton.setVisibility(View.INVISIBLE);
	}

	public void resetViews() {
		updateCompass();
		updateZoom();
	}

	/**
	 * 展示所有按钮
	 */
	@Override
	protected void showButtons() {

		// One Animation instance is shared by all buttons in this call.
		Animation animation = JarUtils.loadAnimation(context,
				2130968581);

		compassController.show();

		// Attaching the animation only to views that are not already shown stops visible buttons
		// from replaying it.
		if (!mainButton.isShown()) {
			mainButton.setAnimation(animation);
		}

		mainButton.setVisibility(View.VISIBLE);

		if (!zoomButton.isShown()) {
			zoomButton.setAnimation(animation);
		}

		zoomButton.setVisibility(View.VISIBLE);

		if (!zoomController.getView().isShown()) {
			zoomController.getView().setAnimation(animation);
		}

		zoomController.show();
		
		// When road condition is enabled in locate mode 1, the locate button is left untouched,
		// because initRoadCondition hid it and the road-condition button is shown instead.
		if(!(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1)){
			if (!locateButton.isShown()) {
				locateButton.setAnimation(animation);
			}
			
			locateButton.setVisibility(View.VISIBLE);
		}
		
		// Redraws the locate icon from pauseState, so a paused guide keeps its paused image after
		// the buttons are hidden and shown again.
		if (BNavConfig.pRGLocateMode == 2) {
			if (1 == pauseState) {
				locateButton.setImageDrawable(dayMode ? JarUtils
						.getResources().getDrawable(
								R.drawable.selector_radio_button) : JarUtils
						.getResources().getDrawable(
								R.drawable.selector_right_radio));
			} else {
				locateButton.setImageDrawable(dayMode ? JarUtils
						.getResources().getDrawable(
								R.drawable.selector_right_radio_2) : JarUtils
						.getResources().getDrawable(
								R.drawable.shape_brim_bg));
			}
			if (!speedButton.isShown()) {
				speedButton.setAnimation(animation);
			}
			speedButton.setVisibility(View.VISIBLE);
		} else {
			// speed button 设置为INVISIBLE ； net refresh和road condition设置为visible
			speedButton.setVisibility(View.INVISIBLE);
			// The null checks cover locate modes where these views were never looked up.
			if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
				if (!netRefreshButton.isShown()) {
					netRefreshButton.setAnimation(animation);
				}
				netRefreshButton.setVisibility(View.VISIBLE);
			}
			if (BNavConfig.pRGRoadConditionEnable
					&& roadConditionButton != null) {
				if (!roadConditionButton.isShown()) {
					roadConditionButton.setAnimation(animation);
				}
				roadConditionButton.setVisibility(View.VISIBLE);
			}
		}
		super.showButtons();
	}

	/**
	 * 隐藏所有按钮
	 */
	@Override
	protected void hideButtons() {

		// Uses a different animation from showButtons, again attached only to views that are still
		// shown.
		Animation animation = JarUtils.loadAnimation(context,
				2130968582);

		if (zoomController.getView().isShown()) {
			zoomController.getView().setAnimation(animation);
		}

		zoomController.hide();

		if (mainButton.isShown()) {
			mainButton.setAnimation(animation);
		}
		mainButton.setVisibility(View.INVISIBLE);
		if (zoomButton.isShown()) {
			zoomButton.setAnimation(animation);
		}
		zoomButton.setVisibility(View.INVISIBLE);
		if(!(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1)){
			if (locateButton.isShown()) {
				locateButton.setAnimation(animation);
			}
		
			locateButton.setVisibility(View.INVISIBLE);
		}
		// Only mode 2 animates the speed button, but the next line hides it in every mode.
		if (BNavConfig.pRGLocateMode == 2) {
			if (speedButton.isShown()) {
				speedButton.setAnimation(animation);
			}
		}
		speedButton.setVisibility(View.INVISIBLE);
		// The guide layout is hidden together with the net-refresh button, and both are
		// null-checked for the same reason as in showButtons.
		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null
				&& netRefreshLayout != null) {
			if (netRefreshButton.isShown()) {
				netRefreshButton.setAnimation(animation);
			}
			if (netRefreshLayout.isShown()) {
				netRefreshLayout.setAnimation(animation);
			}
			netRefreshButton.setVisibility(View.INVISIBLE);
			netRefreshLayout.setVisibility(View.INVISIBLE);
		}
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			if (roadConditionButton.isShown()) {
				roadConditionButton.setAnimation(animation);
			}
			roadConditionButton.setVisibility(View.INVISIBLE);
		}
		super.hideButtons();
	}

	private void updateCompass() {
		compassController.update();
	}

	void updateZoom() {
		zoomController.update();
	}

	/**
	 * mapMode is compared with three drawable values. Each match sets the day or night main icon
	 * and guideMode 1, 2 or 3, and any other value does nothing. Only the first two matches send a
	 * statistics event, and only while firstStatPending is true. For example, a first call
	 * yielding guideMode 2 in locate mode 2 sends "10121" and clears the flag. After that, a later
	 * guideMode 1 call sends nothing.
	 */
	public void setMapMode(int mapMode) {
		if (mapMode == 2130837637) {
			mainButton
					.setImageDrawable(dayMode ? JarUtils.getResources()
							.getDrawable(2130837637)
							: JarUtils.getResources().getDrawable(
									2130837638));
			this.guideMode = 1;
			if (firstStatPending && context != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10123", "10123");
				} else {
					BNStatisticsManager.onEvent(context, "10129", "10129");
				}

				firstStatPending = false;
			}
		} else if (mapMode == 2130837658) {
			mainButton
					.setImageDrawable(dayMode ? JarUtils.getResources()
							.getDrawable(2130837658)
							: JarUtils.getResources().getDrawable(
									2130837659));
			this.guideMode = 2;
			if (firstStatPending && context != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10121", "10121");
				} else {
					BNStatisticsManager.onEvent(context, "10127", "10127");
				}
				firstStatPending = false;
			}
		} else if (mapMode == 2130837649) {
			mainButton
					.setImageDrawable(dayMode ? JarUtils.getResources()
							.getDrawable(2130837649)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837650));
			this.guideMode = 3;
		}
	}

	/**
	 * Hides with GONE, which frees the layout space, unlike the other setters that use INVISIBLE.
	 * Nothing happens when road condition in locate mode 1 has taken over the locate slot.
	 */
	public void setLocateVisible(boolean visible) {
		if (!(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1)
				&& locateButton != null) {
			if (visible) {
				locateButton.setVisibility(View.VISIBLE);
			} else {
				locateButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hiding also hides the newbie-guide layout, but showing does not bring it back.
	 */
	public void setNetRefreshVisible(boolean visible) {
		if (netRefreshButton != null) {
			if (visible) {
				netRefreshButton.setVisibility(View.VISIBLE);
			} else {
				netRefreshButton.setVisibility(View.INVISIBLE);
				if (netRefreshLayout != null) {
					netRefreshLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setRoadConditionVisible(boolean visible) {
		if (roadConditionButton != null) {
			if (visible) {
				roadConditionButton.setVisibility(View.VISIBLE);
			} else {
				roadConditionButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setMainButtonVisible(boolean visible) {
		if (visible) {
			mainButton.setVisibility(View.VISIBLE);
		} else {
			mainButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each click moves one step: level 1 sends 20 and goes to level 2, level 2 sends 40 and goes
	 * to level 3, and level 3 sends -60 and returns to level 1. The icon shown matches the new
	 * level, and any other level value is ignored.
	 */
	final void switchGuidanceSpeed() {
		switch (speedLevel) {
		case 1:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			speedButton
					.setImageDrawable(dayMode ? JarUtils.getResources()
							.getDrawable(2130837685)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837686));
			speedLevel = 2;
			break;
		case 2:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			speedButton
					.setImageDrawable(dayMode ? JarUtils.getResources()
							.getDrawable(2130837687)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837688));
			speedLevel = 3;
			break;
		case 3:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			speedButton
					.setImageDrawable(dayMode ? JarUtils
							.getResources()
							.getDrawable(2130837683)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837684));
			speedLevel = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the context parameter, not the field, for statistics. It switches pauseState between 1
	 * and 2, pauses or resumes BNRouteGuider, and swaps the locate icon to match.
	 */
	void togglePause(Context context) {
		if (pauseState == 1) {
			BNStatisticsManager.onEvent(context, "10116", "10116"); // 导航中暂停

			BNRouteGuider.getInstance().pauseRouteGuide();
			locateButton.setImageDrawable(dayMode ? JarUtils.getResources()
					.getDrawable(R.drawable.selector_right_radio_2) : JarUtils
					.getResources().getDrawable(R.drawable.shape_brim_bg));
			pauseState = 2;
		} else if (pauseState == 2) {
			BNStatisticsManager.onEvent(context, "10117", "10117"); // 导航中恢复

			BNRouteGuider.getInstance().resumeRouteGuide();
			locateButton.setImageDrawable(dayMode ? JarUtils.getResources()
					.getDrawable(R.drawable.selector_radio_button) : JarUtils
					.getResources().getDrawable(
							R.drawable.selector_right_radio));
			pauseState = 1;
		}
	}

	private void openRouteSettings(Context context) {
		BNStatisticsManager.onEvent(context, "10139", "10139");

		com.baidu.navisdk.ui.routeguide.control.SettingsController.getInstance().show(60000);
	}

	final void onGuideStart() {
	}

	public void onGuideEnd() {
	}

	/**
	 * Does nothing when the map has no status; otherwise it resets rotation, overlooking and
	 * offsets before recentring. The result depends on LocationController returning a current
	 * point.
	 */
	final void centerOnLocation() {
		// The E6 coordinates are divided by 1000000 to give LL2MC degrees; a longitude of
		// 116400000 becomes 116.4.
		GeoPoint locationPoint = com.baidu.navisdk.ui.routeguide.control.LocationController.getInstance()
				.getCurrentPoint();
		MapStatus mapStatus = MapController.getInstance()
				.getMapStatus();
		if (mapStatus != null) {
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0;
			mapStatus._Yoffset = 0;
			Bundle coord = JNITools
					.LL2MC((double) locationPoint.getLongitudeE6() / 1000000,
							(double) locationPoint.getLatitudeE6() / 1000000);
			// LL2MC returns its result in a Bundle under the keys "MCx" and "MCy".
			mapStatus._CenterPtX = coord.getInt("MCx");
			mapStatus._CenterPtY = coord.getInt("MCy");
			// The status is modified in place and passed back with 300 as the second argument.
			MapController.getInstance().setMapStatus(mapStatus, 300);
		}
	}

	/**
	 * The flag is stored before the null check, so an early return still keeps the mode for later
	 * icon choices in showButtons and setDayMode.
	 */
	public void setDayMode(boolean dayMode) {

		this.dayMode = dayMode;

		if (compassController == null || mainButton == null
				|| locateButton == null || zoomController == null
				|| zoomButton == null) {
			return;
		}
		// The main icon is chosen from the FSM state name rather than from guideMode. States other
		// than Car3D, North2D, BrowseMap and SpaceSearch keep the current image.
		String currentState = RouteGuideFSM.getInstance().getCurrentState();
		mainButton.setBackgroundDrawable(dayMode ? JarUtils.getResources()
				.getDrawable(R.drawable.btn_nor) : JarUtils.getResources()
				.getDrawable(R.drawable.btn_navigation_pre));
		zoomButton.setBackgroundDrawable(dayMode ? JarUtils.getResources()
				.getDrawable(R.drawable.btn_nor) : JarUtils.getResources()
				.getDrawable(R.drawable.btn_navigation_pre));

		if ("Car3D".equals(currentState)) {
			mainButton.setImageDrawable(this.dayMode ? JarUtils.getResources()
					.getDrawable(2130837637)
					: JarUtils.getResources().getDrawable(
							2130837638));
		} else if ("North2D".equals(currentState)) {
			mainButton.setImageDrawable(this.dayMode ? JarUtils.getResources()
					.getDrawable(2130837658)
					: JarUtils.getResources().getDrawable(
							2130837659));
		} else if ("BrowseMap".equals(currentState)
				|| "SpaceSearch".equals(currentState)) {
			mainButton.setImageDrawable(this.dayMode ? JarUtils.getResources()
					.getDrawable(2130837649)
					: JarUtils.getResources().getDrawable(
							2130837650));
		}
		locateButton.setBackgroundDrawable(dayMode ? JarUtils.getResources()
				.getDrawable(R.drawable.btn_nor) : JarUtils.getResources()
				.getDrawable(R.drawable.btn_navigation_pre));

		// Repeats the showButtons choice: in mode 2 the icon follows pauseState, otherwise it is a
		// fixed locate icon.
		if (BNavConfig.pRGLocateMode == 2) {
			if (1 == pauseState) {
				locateButton.setImageDrawable(dayMode ? JarUtils
						.getResources().getDrawable(
								R.drawable.selector_radio_button) : JarUtils
						.getResources().getDrawable(
								R.drawable.selector_right_radio));
			} else {
				locateButton.setImageDrawable(dayMode ? JarUtils
						.getResources().getDrawable(
								R.drawable.selector_right_radio_2) : JarUtils
						.getResources().getDrawable(
								R.drawable.shape_brim_bg));
			}
		} else {
			locateButton
					.setImageDrawable(dayMode ? JarUtils
							.getResources()
							.getDrawable(2130837652)
							: JarUtils
									.getResources()
									.getDrawable(
											2130837653));
		}

		zoomController.setDayMode(dayMode);

		if (speedButton != null) {
			speedButton.setBackgroundDrawable(dayMode ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_nor) : JarUtils.getResources()
					.getDrawable(R.drawable.btn_navigation_pre));
			// Keeps the speed icon in step with speedLevel, using the same drawables as
			// switchGuidanceSpeed.
			switch (speedLevel) {
			case 1:
				speedButton
						.setImageDrawable(dayMode ? JarUtils
								.getResources()
								.getDrawable(2130837683)
								: JarUtils
										.getResources()
										.getDrawable(
												2130837684));
				break;
			case 2:
				speedButton
						.setImageDrawable(dayMode ? JarUtils
								.getResources()
								.getDrawable(2130837685)
								: JarUtils
										.getResources()
										.getDrawable(
												2130837686));
				break;
			case 3:
				speedButton
						.setImageDrawable(dayMode ? JarUtils
								.getResources()
								.getDrawable(2130837687)
								: JarUtils
										.getResources()
										.getDrawable(
												2130837688));
				break;
			default:
				break;
			}
		}

		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
			netRefreshButton.setBackgroundDrawable(dayMode ? JarUtils
					.getResources().getDrawable(R.drawable.btn_nor) : JarUtils
					.getResources()
					.getDrawable(R.drawable.btn_navigation_pre));
			netRefreshButton
					.setImageDrawable(dayMode ? JarUtils
							.getResources()
							.getDrawable(2130837655)
							: JarUtils.getResources().getDrawable(
									2130837657));
		}

		// updateItsIcon itself reads dayMode, which was already updated above.
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			roadConditionButton.setBackgroundDrawable(dayMode ? JarUtils
					.getResources().getDrawable(R.drawable.btn_nor) : JarUtils
					.getResources()
					.getDrawable(R.drawable.btn_navigation_pre));
			updateItsIcon();
		}

		compassController.setDayMode(dayMode);
	}

	public void setZoomVisible(boolean visible) {
		if (zoomController != null) {
			zoomController.setVisible(visible);
		}
	}

	/**
	 * Does nothing unless road condition is enabled. The initial ITS state comes from the
	 * preference (default false) and is reported once as an on or off event. The locate button is
	 * then hidden so the road-condition button takes its place.
	 */
	private void initRoadCondition(View contentView) {
		if (BNavConfig.pRGRoadConditionEnable) {
			roadConditionButton = (ImageButton) contentView
					.findViewById(R.id.routeguide_road_condition_button);
			itsEnabled = PreferenceHelper.getInstance(context)
					.getBoolean("NAVI_ITS_ON_OFF", false);
			if (itsEnabled) {
				BNStatisticsManager.onEvent(context, "10153", "10153"); // ITS服务开启
			} else {
				BNStatisticsManager.onEvent(context, "10154", "10154"); // ITS服务禁用
			}
			updateItsIcon();
			roadConditionButton
					.setOnClickListener(new ItsButtonListener(this));
			locateButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Enabling needs both the field and the preference to be false, and a network connection;
	 * without a network only a toast is shown. Disabling needs both to be true. If they differ,
	 * neither branch runs. Every call still sends the "10152" click event and redraws the icon.
	 */
	final void toggleIts() {
		if (!itsEnabled
				&& !PreferenceHelper.getInstance(context).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				// Enabling turns on both traffic data and the traffic layer; disabling below only
				// hides the layer.
				MapController.getInstance().setTrafficDataEnabled(true);
				MapController.getInstance().setTrafficLayerVisible(true);
				PreferenceHelper.getInstance(context).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				itsEnabled = true;
				TipTool.onCreateToastDialog(context, JarUtils
						.getResources().getString(2131230743));
				BNStatisticsManager.onEvent(context, "10153", "10153"); // ITS服务开启
			} else {
				TipTool.onCreateToastDialog(context, JarUtils
						.getResources().getString(2131230742));
				itsEnabled = false;
			}
		} else if (itsEnabled
				&& PreferenceHelper.getInstance(context).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			MapController.getInstance().setTrafficLayerVisible(false);
			PreferenceHelper.getInstance(context).putBoolean(
					"NAVI_ITS_ON_OFF", false);
			itsEnabled = false;
			TipTool.onCreateToastDialog(context, JarUtils
					.getResources().getString(2131230745));
			BNStatisticsManager.onEvent(context, "10154", "10154"); // ITS服务禁用
		}
		BNStatisticsManager.onEvent(context, "10152", "10152"); // ITS服务路况点击
		updateItsIcon();
	}

	/**
	 * No-op when the road-condition button was never looked up; otherwise it picks one of four
	 * images from itsEnabled and dayMode.
	 */
	private void updateItsIcon() {
		if (roadConditionButton != null) {
			if (itsEnabled) {
				roadConditionButton
						.setImageDrawable(dayMode ? JarUtils.getResources()
								.getDrawable(R.drawable.game_pre) : JarUtils
								.getResources().getDrawable(
										R.drawable.head_bg));
			} else {
				roadConditionButton
						.setImageDrawable(dayMode ? JarUtils.getResources()
								.getDrawable(R.drawable.filtrate) : JarUtils
								.getResources().getDrawable(
										R.drawable.game_nor));
			}
		}
	}
}
