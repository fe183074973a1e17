/*
 * Exercises the shared library under Robolectric with native graphics, so decoding, scaling and
 * drawing give real pixels and sizes. Most tests build a plain Activity or a BaseActivity and
 * check views, intents, dialogs and toasts through Robolectric shadows. The upload test also logs
 * in and talks to the replacement server through AppTestSupport. Work that ends on the main looper
 * after a network answer is awaited with waitFor, which idles the looper in 100 ms steps for up to
 * ten seconds.
 */
package com.talmevo.library;

import static com.talmevo.ninezero.AppTestSupport.pull;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talmevo.library.base.BaseActivity;
import com.talmevo.library.base.BaseFragment;
import com.talmevo.library.utils.BitmapUtils;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.ImageUtils;
import com.talmevo.library.utils.PhoneUtils;
import com.talmevo.library.utils.PopupUtils;
import com.talmevo.library.utils.PreferenceUtils;
import com.talmevo.library.utils.RequestCallback;
import com.talmevo.library.utils.RequestLoader;
import com.talmevo.library.utils.StorageUtils;
import com.talmevo.library.view.CircleImageView;
import com.talmevo.library.view.XListView;
import com.talmevo.library.view.XListViewListener;
import com.talmevo.ninezero.AppTestSupport;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The library: list view, upload, photos, network check, preferences, dialogs, popups, calls, paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {

	@Test
	public void listViewPullRefreshesAndFooterLoadsMoreUntilStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		// Pull-load must be on for the footer to react to clicks; it is turned off again at the
		// end to show that the footer then does nothing.
		list.setPullLoadEnable(true);
		List<String> calls = new ArrayList<String>();
		list.setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		// Idling runs the pending layout, so the header heights read next are measured values
		// rather than zero.
		shadowOf(Looper.getMainLooper()).idle();
		TextView hint = (TextView) list.findViewById(ViewIds.text_list_header_hint);
		View header = list.getChildAt(0); // the pull header, as drawn: no height at rest
		// The header content's height is the height the header is held open at while a refresh
		// runs, as checked after the long pull.
		int content = list.findViewById(ViewIds.rl_list_header_content).getHeight();
		assertEquals(0, header.getHeight());

		pull(list, 20); // less than the header's height: no refresh, header folds away
		assertTrue(calls.isEmpty());
		assertEquals(0, header.getHeight());
		// A 300 pixel pull goes well past the header's height, so letting go starts exactly one
		// refresh.
		pull(list, 300);
		pull(list, 300); // a second pull while refreshing does not refresh again
		assertEquals(List.of("refresh"), calls);
		assertEquals(activity.getString(StringIds.text_list_header_hint_loading), hint.getText().toString());
		assertEquals(content, header.getHeight()); // held open while refreshing
		// stopRefresh starts the header folding back; idling lets it reach zero height and reset
		// its hint text.
		list.stopRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, header.getHeight());
		assertEquals(activity.getString(StringIds.text_list_header_hint_normal), hint.getText().toString());

		// The clickable footer is the parent of its content layout, so clicks go to that parent.
		View footer = (View) list.findViewById(ViewIds.rl_list_footer_content).getParent();
		footer.performClick();
		footer.performClick(); // still loading
		assertEquals(List.of("refresh", "more"), calls);
		// stopLoading re-arms the footer, so the next click adds a third call.
		list.stopLoading();
		footer.performClick();
		assertEquals(3, calls.size());
		list.stopLoading();
		// With loading stopped and pull-load turned off, a click adds nothing and the count stays
		// at three.
		list.setPullLoadEnable(false);
		footer.performClick();
		assertEquals(3, calls.size());
	}

	@Test
	public void loaderUploadsAvatarAndHandsTheReplyOn() throws Exception {
		// The logged-in user's id and defaultCode are what the upload parameters and the later
		// user-info request need.
		UserEntity user = AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// Random bytes make the byte-for-byte comparison with the server's stored image
		// meaningful.
		byte[] photo = new byte[5000];
		new Random().nextBytes(photo);
		File file = File.createTempFile("avatar", ".jpg");
		Files.write(file.toPath(), photo);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Slot 0 holds the raw reply text given to fetchData, slot 1 the object that onResult
		// receives.
		Object[] seen = new Object[2];
		RequestLoader loader = new RequestLoader(activity, new RequestCallback() {
			@Override
			public Object fetchData(String reply) {
				seen[0] = reply;
				// Whatever fetchData returns is what onResult is given, which is why the parsed
				// reply and the result are compared below.
				return new Gson().fromJson(reply, JsonObject.class);
			}

			@Override
			public void onResult(Object result) {
				seen[1] = result;
			}
		}, "uploading", "no network", "failed");
		// The same parameter map, with the avatar file's path, is sent twice in this test.
		Map<String, Object> avatar = ApiUrls.getEditUserInfoParams(user.getId(), null, null, null, null, null, null, "1",
				null, user.getDefaultCode(), file.getPath());
		loader.startRequest(avatar);
		// The loader shows its dialog as soon as the request starts, before any answer arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> seen[1] != null);
		assertEquals("1", ((JsonObject) seen[1]).get("status").getAsString());
		assertEquals(new Gson().fromJson((String) seen[0], JsonObject.class), seen[1]);
		// Once the result is handed on, the loader's dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the server kept the very bytes as the user's head image
		String head = AppTestSupport.get(ApiUrls.getUserInfoUrl(user.getId(), user.getDefaultCode()))
				.replaceAll(".*\"headImage\":\"([^\"]+)\".*", "$1");
		try (InputStream in = new URL(ApiUrls.getBaseUrl() + head).openStream()) {
			assertArrayEquals(photo, in.readAllBytes());
		}

		// the same loader sends again, showing its loading dialog again
		seen[1] = null;
		loader.startRequest(avatar);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> seen[1] != null);
	}

	@Test
	public void scaledBitmapIsSampledDownAndWrittenBack() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 400 by 300 JPEG is the starting photo on disk.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Bitmap scaled = ImageUtils.loadScaledBitmap(file.getPath(), 80, 100, 100);
		// Asked for 100 by 100, the 400 by 300 photo comes back at 200 by 150, which is both sides
		// halved.
		assertEquals(200, scaled.getWidth());
		assertEquals(150, scaled.getHeight());
		// Reading only the bounds of the file shows that the scaled image was written back over
		// the original: its width is now 200.
		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), saved);
		assertEquals(200, saved.outWidth);
		// a photo smaller than asked for keeps its size
		assertEquals(200, ImageUtils.loadScaledBitmap(file.getPath(), 80, 300, 300).getWidth());
		// no rotation keeps the photo usable
		assertFalse(BitmapUtils.rotateBitmap(0, BitmapFactory.decodeFile(file.getPath())).isRecycled());
	}

	@Test
	public void withoutNetworkNothingIsSent() {
		// BaseActivity owns the requestQueue whose contents are inspected below.
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		List<Request<?>> queued = new ArrayList<Request<?>>();
		// The filter records every request the queue offers it; since add returns true, it also
		// cancels them, so nothing is ever sent.
		RequestQueue.RequestFilter record = request -> queued.add(request);
		// The address comes from the ninezero.host property, with a loopback fallback when it is
		// unset; null listeners are enough because the request is never answered here.
		StringRequest request = new StringRequest(System.getProperty("ninezero.host", "http://127.0.0.1:9") + "/adv/list", null, null);

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow connectivity manager now reports a disconnected Wi-Fi network.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Offline, addRequest returns false, toasts the given message and shows no loading dialog.
		assertFalse(activity.addRequest(request, R.string.no_net, true));
		assertEquals(activity.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// The queue was never given the request, so the filter records nothing.
		activity.requestQueue.cancelAll(record);
		assertTrue(queued.isEmpty());

		// the upload loader tells the user too, and hands on its no-network answer without fetching
		Object[] seen = new Object[2];
		new RequestLoader(activity, new RequestCallback() {
			@Override
			public Object fetchData(String reply) {
				return seen[0] = "fetched";
			}

			@Override
			public void onResult(Object result) {
				seen[1] = result;
			}
		}, "uploading", "no network", "failed").startRequest(null);
		waitFor(() -> seen[1] != null);
		// The loader hands "noNet" straight to onResult; fetchData is never called, so slot 0
		// stays empty.
		assertEquals("noNet", seen[1]);
		assertNull(seen[0]);
		assertEquals("no network", ShadowToast.getTextOfLatestToast());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Once connected, the request is queued and a loading dialog shows.
		assertTrue(activity.addRequest(request, R.string.no_net, true));
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// Adding again replaces the first dialog rather than stacking a second one.
		assertTrue(activity.addRequest(request, R.string.no_net, true));
		assertFalse("one loading dialog at a time", first.isShowing());
		activity.requestQueue.cancelAll(record);
		// The same request object, added twice, appears only once among the queue's requests.
		assertEquals(List.of(request), queued);
	}

	@Test
	public void screensStopTheirRequestQueuesWhenDestroyed() {
		// Dispatcher threads left over from other tests are counted first, so only this screen's
		// threads are measured.
		int before = dispatchers();
		ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(new BaseFragment(), "part").commit();
		screen.get().getSupportFragmentManager().executePendingTransactions();
		// A Volley queue starts one cache dispatcher and four network dispatchers by default, so
		// the activity's queue plus the fragment's queue give 2 × 5 = 10 new threads.
		assertEquals(before + 10, dispatchers());
		screen.pause().stop().destroy();
		// Dispatcher threads stop asynchronously after their queue is stopped, so the count is
		// polled.
		waitFor(() -> dispatchers() == before);
	}

	/** Live cache and network dispatcher threads of request queues. */
	private static int dispatchers() {
		// Counting goes by exact class name, so only live Volley cache and network dispatchers are
		// counted.
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getClass().getName().matches("com\\.android\\.volley\\.(Cache|Network)Dispatcher")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void preferencesKeepStringsAndBooleansOnly() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtils.putPreference(context, "lib", "name", "张三");
		PreferenceUtils.putPreference(context, "lib", "remember", true);
		// An int is not kept: reading the key back as a string returns the supplied default.
		PreferenceUtils.putPreference(context, "lib", "count", 3);
		assertEquals("张三", PreferenceUtils.getPreference(context, "lib", "name", ""));
		assertEquals(true, PreferenceUtils.getPreference(context, "lib", "remember", false));
		assertEquals("none", PreferenceUtils.getPreference(context, "lib", "count", "none"));
		// Another preference file name reads from separate storage, so the name stored above is
		// not found there.
		assertEquals("", PreferenceUtils.getPreference(context, "other", "name", ""));
	}

	@Test
	public void photoHelpersAskForPickCameraAndSquareCrop() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageUtils.pickImage(activity, 1);
		// getNextStartedActivity hands out started intents in order, one per call, and removes
		// each one it returns.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		ImageUtils.captureImage(activity, 2, "/tmp/shot.jpg");
		assertEquals(Uri.fromFile(new File("/tmp/shot.jpg")),
				shadowOf(activity).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// A null source uri starts nothing.
		ImageUtils.cropImage(activity, null, 200, 200, 3, false, "/tmp/crop.jpg");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Even with a width of 200 and a height of 100, the crop intent carries equal aspectX and
		// aspectY extras.
		ImageUtils.cropImage(activity, Uri.fromFile(new File("/tmp/shot.jpg")), 200, 100, 3, true, "/tmp/crop.jpg");
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(crop.getIntExtra("aspectX", 0), crop.getIntExtra("aspectY", 0));
		assertEquals(Uri.fromFile(new File("/tmp/crop.jpg")), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void circleImageClipsToCircleWithBorder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The border is 4 pixels of opaque blue.
		CircleImageView view = new CircleImageView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.border_width, "4px").addAttribute(R.attr.border_color, "#ff0000ff").build());
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 100);
		// The bitmap is red and not square, 60 by 40, but the view is 100 by 100.
		Bitmap loaded = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		loaded.eraseColor(Color.RED);
		view.setImageBitmap(loaded); // as the image loader hands it over
		Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		// The corner pixel lies outside the circle and is transparent; the centre shows the red
		// image; the top-middle pixel at y = 2 falls inside the 4 pixel border and is blue.
		assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
		assertEquals(Color.RED, drawn.getPixel(50, 50));
		assertEquals(Color.BLUE, drawn.getPixel(50, 2));
	}

	@Test
	public void dialogsAndPopupsShowAndClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] chosen = {-1};
		// The listener records which button was pressed; pressing the positive button passes
		// BUTTON_POSITIVE.
		DialogUtils.showConfirmDialog(activity, R.string.app_name, R.string.no_net, android.R.string.ok,
				android.R.string.cancel, (dialog, which) -> chosen[0] = which);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, chosen[0]);

		// The picker is given no listener and opens on the current month.
		DialogUtils.showDatePicker(activity, null);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), picker.getDatePicker().getMonth());

		View root = activity.getWindow().getDecorView();
		// showPopup returns the window it showed, so the window can be dismissed later through
		// PopupUtils.
		PopupWindow popup = PopupUtils.showPopup(new TextView(activity), root);
		assertTrue(popup.isShowing());
		PopupUtils.dismissPopup(popup);
		assertFalse(popup.isShowing());
	}

	@Test
	public void callAndStoragePaths() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A number containing "#" is kept whole in the call URI's scheme-specific part.
		assertTrue(PhoneUtils.callPhone(activity, "10086#1"));
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("10086#1", call.getData().getSchemeSpecificPart());
		// The literal text "null" and an empty number are both refused, and no activity is
		// started.
		assertFalse(PhoneUtils.callPhone(activity, "null"));
		assertFalse(PhoneUtils.callPhone(activity, ""));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With external storage mounted, the path lies in the named folder under the external
		// directory, and that folder is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = StorageUtils.getStorageDir(activity, "a.jpg", "ninezero");
		assertEquals(new File(Environment.getExternalStorageDirectory(), "ninezero/a.jpg").getPath(), path);
		assertTrue(new File(path).getParentFile().isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// When storage is unmounted, the file goes straight into the app's files directory and the
		// folder name is dropped.
		assertEquals(new File(activity.getFilesDir(), "a.jpg").getPath(), StorageUtils.getStorageDir(activity, "a.jpg", "ninezero"));
	}
}
