/*
 * Opens the map screen the way the main screen's middle bottom-bar button does, then drives it
 * with simulated location fixes, taps and drags. Each test starts the backend and clears the app's
 * location manager singleton, so fixes sent through Android's LocationManager reach a fresh
 * listener. Map state is read by reflection on private fields of the map and its status. Markers
 * are found as map children that have a content description, and station rows are counted without
 * the pull header and load-more footer. openMap, fix, resetLocation and markers are
 * package-visible because NavigationTest builds on them.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.talmevo.library.StringIds;
import com.talmevo.library.ViewIds;
import com.talmevo.library.utils.PreferenceUtils;
import com.talmevo.ninezero.activity.BNavigatorActivity;
import com.talmevo.ninezero.activity.LocationActivity;
import com.talmevo.ninezero.location.NaviManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The map button of the main screen: map with stations, station list, route to a station. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** Close to the first seeded station (中石化天河路加油站, 23.1375, 113.3245). */
	static final double LAT = 23.1380;
	/**
	 * The first GPS fix uses this position here and in NavigationTest, and the list test expects
	 * it back as the route start.
	 */
	static final double LNG = 113.3240;

	/**
	 * Runs before each test, so the screens opened here do not reuse a location manager left by an
	 * earlier test.
	 */
	@Before
	public void setUp() {
		AppTestSupport.server();
		resetLocation();
	}

	/**
	 * The right head image flips between page 0 (near drawable) and page 1 (map drawable). The
	 * drag starts 10 px from the right edge and moves ten steps of -40 px, 400 px left in all.
	 * That would turn a swipeable pager to page 1, but the page must stay 0.
	 */
	@Test
	public void headImageSwitchesBetweenMapAndListButSwipingDoesNot() {
		LocationActivity location = openMap();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) location
				.findViewById(R.id.vp_location);
		ImageView right = (ImageView) location.findViewById(R.id.img_head_right);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(R.drawable.near, shadowOf(right.getDrawable()).getCreatedFromResId());

		click(location, R.id.img_head_right);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.map, shadowOf(right.getDrawable()).getCreatedFromResId());
		click(location, R.id.img_head_right);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(R.drawable.near, shadowOf(right.getDrawable()).getCreatedFromResId());

		drag(pager, pager.getWidth() - 10, 100, -40, 0);
		assertEquals(0, pager.getCurrentItem());
	}

	/**
	 * Stored preferences of 23.10 and 113.20 centre the map at zoom 15 before any fix arrives. The
	 * first GPS fix is written back to preferences as the string form of the double. It also adds
	 * one child that is not a marker, recentres the map at zoom 13 and loads five station markers.
	 */
	@Test
	public void mapCentresOnFixesShowsStationsAndNavigatesToOne() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceUtils.putPreference(app, "location", "latitude", "23.10");
		PreferenceUtils.putPreference(app, "location", "longitude", "113.20");
		LocationActivity location = openMap();
		MapView map = (MapView) location.findViewById(R.id.mv_map_map);
		assertCentre(map, 23.10, 113.20, 15);
		int before = map.getChildCount();

		fix("gps", LAT, LNG);
		assertEquals(LAT + "", PreferenceUtils.getPreference(app, "location", "latitude", ""));
		assertEquals(before + 1, map.getChildCount() - markers(map).size()); // the user's position
		assertCentre(map, LAT, LNG, 13);
		waitFor(() -> markers(map).size() == 5);
		// each marker at its icon's size where its station lies (the third is 2 km south); a tap away opens nothing
		View first = markers(map).get(0);
		// A marker's height must equal its icon's intrinsic height, and marker 2 must lie wholly
		// below marker 0 on screen.
		assertEquals(((ImageView) first).getDrawable().getIntrinsicHeight(), first.getHeight());
		assertTrue(markers(map).get(2).getTop() > first.getBottom());
		// A drag of zero distance at (5, 5) is a tap on empty map, so no info window header may
		// appear.
		drag(map, 5, 5, 0, 0);
		assertNull(map.findViewById(R.id.text_map_toast_header));

		// later fixes are kept but neither move the map nor load the stations again
		fix("network", 23.12, 113.30);
		// 113.30 is stored as "113.3", the double's string form. The centre and zoom must still be
		// those of the first fix.
		assertEquals("113.3", PreferenceUtils.getPreference(app, "location", "longitude", ""));
		assertCentre(map, LAT, LNG, 13);
		waitFor(() -> true);
		assertEquals(5, markers(map).size());

		// Tapping marker 0 opens an info window inside the map, narrower than the map and ending
		// above the marker's top, showing the station's name and service time.
		first.performClick();
		waitFor(() -> true);
		View window = (View) map.findViewById(R.id.btn_map_toast_right).getParent();
		assertTrue(window.getWidth() < map.getWidth() && window.getBottom() <= first.getTop()); // above its marker
		assertEquals("中石化天河路加油站", AppTestSupport.text(map, R.id.text_map_toast_header));
		assertEquals(AppTestSupport.string(R.string.service_service_time) + "00:00-24:00",
				AppTestSupport.text(map, R.id.text_map_toast_footer));
		// The route starts at the latest fix (23.12, from the network provider), not the first
		// one, and ends at the first seeded station.
		map.findViewById(R.id.btn_map_toast_right).performClick();
		Intent navigator = AppTestSupport.waitForStarted(location);
		assertEquals(BNavigatorActivity.class.getName(), navigator.getComponent().getClassName());
		assertEquals(23.12, navigator.getDoubleExtra("start_lat", 0), 1e-9);
		assertEquals(23.1375, navigator.getDoubleExtra("end_lat", 0), 1e-9);
		assertEquals(113.3245, navigator.getDoubleExtra("end_lng", 0), 1e-9);
	}

	/**
	 * Before any fix the list holds only its header and footer, and the footer's content is GONE.
	 * A fix loads five stations, and row 0's distance is written in metres. Tapping the footer
	 * loads three more, giving eight rows; the last is in kilometres and the footer content is
	 * hidden again. A 600 px pull reloads the first five and resets the header hint.
	 */
	@Test
	public void stationListPagesRefreshesAndNavigates() throws Exception {
		LocationActivity location = openMap();
		click(location, R.id.img_head_right);
		ListView list = (ListView) location.findViewById(R.id.list_map_list);
		View footer = AppTestSupport.row(list, list.getAdapter().getCount() - 1);
		assertEquals(View.GONE, footer.findViewById(ViewIds.rl_list_footer_content).getVisibility());

		fix("network", LAT, LNG);
		waitFor(() -> rows(list) == 5);
		assertEquals("中石化天河路加油站", rowText(list, 0, R.id.text_list_item_1_left_header));
		assertEquals("00:00-24:00", rowText(list, 0, R.id.text_list_item_1_left_footer));
		assertTrue(rowText(list, 0, R.id.text_list_item_1_right_header).matches("\\d+\\.\\d+m"));
		assertEquals(View.VISIBLE, footer.findViewById(ViewIds.rl_list_footer_content).getVisibility());

		footer.performClick();
		waitFor(() -> rows(list) == 8);
		assertTrue(rowText(list, 7, R.id.text_list_item_1_right_header).matches("\\d+\\.\\d{1,2}km"));
		assertEquals(View.GONE, footer.findViewById(ViewIds.rl_list_footer_content).getVisibility());

		AppTestSupport.pull(list, 600);
		waitFor(() -> rows(list) == 5);
		assertEquals("中石化天河路加油站", rowText(list, 0, R.id.text_list_item_1_left_header));
		assertEquals(AppTestSupport.string(StringIds.text_list_header_hint_normal),
				AppTestSupport.text(AppTestSupport.row(list, 0), ViewIds.text_list_header_hint));

		// Row 1 (adapter position 2) navigates from the fix at LAT to a station at latitude
		// 23.1361.
		rowView(list, 1).findViewById(R.id.bte_list_item_1_right_footer).performClick();
		Intent navigator = AppTestSupport.waitForStarted(location);
		assertEquals(BNavigatorActivity.class.getName(), navigator.getComponent().getClassName());
		assertEquals(LAT, navigator.getDoubleExtra("start_lat", 0), 1e-9);
		assertEquals(23.1361, navigator.getDoubleExtra("end_lat", 0), 1e-9);

		// with the navigation engine not ready the list says so and plans nothing
		Field ready = NaviManager.class.getDeclaredField("engineReady");
		ready.setAccessible(true);
		ready.set(NaviManager.getInstance(location), false);
		try {
			rowView(list, 1).findViewById(R.id.bte_list_item_1_right_footer).performClick();
			assertEquals("key校验失败", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(location).getNextStartedActivity());
		} finally {
			ready.set(NaviManager.getInstance(location), true);
		}
	}

	/**
	 * finish is called before visible, so the pause, stop and destroy that follow run on a screen
	 * that was never laid out. The test passes if none of them throws.
	 */
	@Test
	public void mapLeftBeforeItIsLaidOutClosesCleanly() {
		ActivityController<LocationActivity> map = Robolectric.buildActivity(LocationActivity.class).create().start()
				.resume();
		map.get().finish();
		map.visible().pause().stop().destroy();
	}

	/** The map screen as the main screen's map button opens it. */
	static LocationActivity openMap() {
		// Location permissions are granted on the application before the screen opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		return AppTestSupport.fromBottomBar(R.id.text_main_mid, LocationActivity.class);
	}

	/** A position fix from the device's GPS or network provider. */
	static void fix(String provider, double latitude, double longitude) {
		// Besides the coordinates, the fix gets an accuracy, a wall-clock time and an
		// elapsed-realtime stamp, the fields a complete Android Location carries.
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(30);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// waitFor runs after the fix is simulated and before the caller makes any assertion.
		waitFor(() -> true);
	}

	/**
	 * The app's location manager is a process-wide singleton; each test has a new application
	 * (a new process on a device), so the one left by an earlier test is dropped.
	 */
	static void resetLocation() {
		try {
			Field instance = com.talmevo.ninezero.location.LocationManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so the owner passed to set is null.
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Markers are the map's children that have a content description. Other children, such as the
	 * view added for the user's position, have none and are skipped.
	 */
	static List<View> markers(MapView map) {
		List<View> markers = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getContentDescription() != null) {
				markers.add(map.getChildAt(i));
			}
		}
		return markers;
	}

	/**
	 * Reads target and zoom from the private mapStatus field of the object getMap returns.
	 * Coordinates must match to within 1e-9 and zoom exactly.
	 */
	private static void assertCentre(MapView map, double latitude, double longitude, float zoom) {
		Object status = read(map.getMap(), "mapStatus");
		LatLng target = (LatLng) read(status, "target");
		assertEquals(latitude, target.latitude, 1e-9);
		assertEquals(longitude, target.longitude, 1e-9);
		assertEquals(zoom, (Float) read(status, "zoom"), 0);
	}

	/**
	 * Looks the field up only on the owner's own class, not its superclasses. A missing field
	 * becomes an AssertionError carrying the reflection cause.
	 */
	private static Object read(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * For example, an adapter count of 7 gives 5 station rows.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - 2; // pull header and load-more footer
	}

	/** A finger drag of ten steps of (dx, dy). */
	private static void drag(View view, int x, int y, int dx, int dy) {
		// All events share one down time and are 10 ms apart: down at (x, y), moves to (x + i*dx,
		// y + i*dy) for i = 1 to 10, then up at the last point at 110 ms. With dx = -40 the finger
		// ends 400 px left of where it began.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dy, 0));
		waitFor(() -> true);
	}

	private static View rowView(ListView list, int row) {
		return AppTestSupport.row(list, row + 1); // after the pull header
	}

	private static String rowText(ListView list, int row, int id) {
		return AppTestSupport.text(rowView(list, row), id);
	}
}
