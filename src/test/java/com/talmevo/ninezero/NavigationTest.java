/*
 * Reaches the navigation screen from the map as a user would, through startGuidance, and checks
 * its route-guide buttons against the navigation SDK's shared state. That state is the static
 * BNavConfig options, private fields of the BNRouteGuider and MapController singletons, and the
 * SDK's navi_sdk shared preferences. Tests set BNavConfig's locate mode or road-condition flag
 * before starting guidance. restoreConfig puts both back after each test, because they are static
 * and would otherwise carry into the next test. setUp repeats MapTest's preparation, since
 * startGuidance reuses its map helpers.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.talmevo.ninezero.activity.BNavigatorActivity;
import com.talmevo.ninezero.activity.LocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The navigation screen that a station's navigate button opens, and its route-guide buttons. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
		MapTest.resetLocation();
	}

	/**
	 * Restores locate mode 1 with road condition on, the values
	 * roadConditionToggleKeepsItsSettingAndBackLeaves runs with.
	 */
	@After
	public void restoreConfig() {
		BNavConfig.pRGLocateMode = 1;
		BNavConfig.pRGRoadConditionEnable = true;
	}

	/**
	 * In the default mode the locate button is INVISIBLE, and the road-condition button toggles
	 * the navi_sdk preference with a toast and drawable for each state. Once the connectivity
	 * shadow reports no active network, a tap only shows the no-network toast and leaves the
	 * setting off.
	 */
	@Test
	public void roadConditionToggleKeepsItsSettingAndBackLeaves() {
		BNavigatorActivity navigator = startGuidance();
		assertButtonsDraw(navigator.getWindow().getDecorView());
		assertEquals(View.VISIBLE, navigator.findViewById(R.id.routeguide_main_button).getVisibility());
		assertEquals(View.INVISIBLE, navigator.findViewById(R.id.routeguide_locate_button).getVisibility());
		ImageButton roadCondition = (ImageButton) navigator.findViewById(R.id.routeguide_road_condition_button);
		assertEquals(View.VISIBLE, roadCondition.getVisibility());

		click(navigator, R.id.routeguide_road_condition_button);
		assertEquals("实时路况已开启", ShadowToast.getTextOfLatestToast());
		assertTrue(roadConditionOn(navigator));
		assertEquals(R.drawable.game_pre, shadowOf(roadCondition.getDrawable()).getCreatedFromResId());
		click(navigator, R.id.routeguide_road_condition_button);
		assertEquals("实时路况已关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(roadConditionOn(navigator));

		shadowOf((ConnectivityManager) navigator.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(navigator, R.id.routeguide_road_condition_button);
		assertEquals("网络未连接，无法开启实时路况", ShadowToast.getTextOfLatestToast());
		assertFalse(roadConditionOn(navigator));

		navigator.onBackPressed();
		assertTrue(navigator.isFinishing());
	}

	/**
	 * Locate mode 2 shows the speed and locate buttons. Four speed taps must leave the guider's
	 * guidanceSpeed at 20, 40, -60 and 20 in turn. The locate button toggles the guider's paused
	 * flag and its own drawable.
	 */
	@Test
	public void demoGuidanceCyclesSpeedAndPausesWithLocateButton() {
		BNavConfig.pRGLocateMode = 2;
		BNavigatorActivity navigator = startGuidance();
		ImageButton locate = (ImageButton) navigator.findViewById(R.id.routeguide_locate_button);
		assertEquals(View.VISIBLE, navigator.findViewById(R.id.routeguide_speed_button).getVisibility());
		assertEquals(View.VISIBLE, locate.getVisibility());

		for (int speed : new int[] { 20, 40, -60, 20 }) {
			click(navigator, R.id.routeguide_speed_button);
			assertEquals(speed, guider("guidanceSpeed"));
		}
		click(navigator, R.id.routeguide_locate_button);
		assertEquals(true, guider("paused"));
		assertEquals(R.drawable.selector_right_radio_2, shadowOf(locate.getDrawable()).getCreatedFromResId());
		click(navigator, R.id.routeguide_locate_button);
		assertEquals(false, guider("paused"));
		assertEquals(R.drawable.selector_radio_button, shadowOf(locate.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void locateButtonCentresTheMovedMapOnThePosition() {
		// With road condition off the locate button is visible. The map centre is moved to (0, 0),
		// so the tap must bring it back to the fix.
		BNavConfig.pRGRoadConditionEnable = false;
		BNavigatorActivity navigator = startGuidance();
		assertEquals(View.VISIBLE, navigator.findViewById(R.id.routeguide_locate_button).getVisibility());
		MapStatus moved = MapController.getInstance().getMapStatus();
		moved._CenterPtX = 0;
		moved._CenterPtY = 0;

		click(navigator, R.id.routeguide_locate_button);
		// LL2MC takes longitude first and returns the position as MCx and MCy ints, the form
		// MapStatus keeps its centre in.
		Bundle position = JNITools.LL2MC(MapTest.LNG, MapTest.LAT);
		assertEquals(position.getInt("MCx"), MapController.getInstance().getMapStatus()._CenterPtX);
		assertEquals(position.getInt("MCy"), MapController.getInstance().getMapStatus()._CenterPtY);
	}

	/** From the map: a fix, the nearest station's marker, its navigate button; the wait dialog closes once guidance starts. */
	private static BNavigatorActivity startGuidance() {
		LocationActivity location = MapTest.openMap();
		MapView map = (MapView) location.findViewById(R.id.mv_map_map);
		MapTest.fix("gps", MapTest.LAT, MapTest.LNG);
		waitFor(() -> MapTest.markers(map).size() == 5);
		MapTest.markers(map).get(0).performClick();
		map.findViewById(R.id.btn_map_toast_right).performClick();
		Intent intent = AppTestSupport.waitForStarted(location);
		// The latest dialog is the wait dialog shown when the route is requested. It must still be
		// showing until the navigator screen has been opened.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		BNavigatorActivity navigator = AppTestSupport.open(intent);
		assertFalse(wait.isShowing());
		return navigator;
	}

	/** Each button shown has an image or a word to draw, and none spans the screen. */
	private static void assertButtonsDraw(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertButtonsDraw(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof ImageButton && view.isShown()) {
			assertNotNull(((ImageButton) view).getDrawable());
		} else if (view instanceof Button && view.isShown()) {
			assertTrue(((Button) view).getText().length() > 0 && view.getWidth() < view.getRootView().getWidth() / 2);
		}
	}

	/**
	 * NAVI_ITS_ON_OFF defaults to false here, so a missing key counts as road condition off.
	 */
	private static boolean roadConditionOn(Context context) {
		return context.getSharedPreferences("navi_sdk", Context.MODE_PRIVATE).getBoolean("NAVI_ITS_ON_OFF", false);
	}

	/**
	 * Reads a private field of the BNRouteGuider singleton by name; a reflection failure becomes a
	 * failed assertion.
	 */
	private static Object guider(String name) {
		try {
			Field field = BNRouteGuider.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(BNRouteGuider.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
