package com.talmevo.ninezero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.talmevo.ninezero.activity.MainActivity;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ReplacementServer;

/**
 * Shared test plumbing: one replacement server for the whole run, the app's address settings
 * pointed at it, and a bounded wait that idles the main looper while Volley answers.
 */
public final class AppTestSupport {
	/**
	 * Null until the first server() call; one per copy of this class.
	 */
	private static ReplacementServer server;

	private AppTestSupport() {
	}

	/** Starts the replacement server once, on a free loopback port, and points the app at it. */
	public static synchronized ReplacementServer server() {
		if (server == null) {
			try {
				// The outbox path is set as a property before start(0), so it is in place when the
				// server comes up.
				File outbox = File.createTempFile("sms-outbox", ".txt");
				outbox.deleteOnExit();
				System.setProperty("stubs.outbox", outbox.getPath());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			// Port 0 lets the system pick a free port; server.port() reports the one taken.
			server = ReplacementServer.start(0);
		}
		// A test class with other Robolectric settings (e.g. @GraphicsMode) runs in another sandbox,
		// with its own copy of this class and server: each call points the app at this copy's server.
		String host = "http://127.0.0.1:" + server.port();
		System.setProperty("ninezero.host", host);
		System.setProperty("ninezero.gateway", host + GATEWAY_PATH);
		return server;
	}

	static final String GATEWAY_PATH = "/gateway";

	/** The seeded user of the replacement server whose members are levels one and two. */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	/**
	 * Stores the user as a remembered login would: the backend's login answer with the password,
	 * through the app's own LoginStore.
	 */
	public static UserEntity loginAs(String phone, String password) {
		server();
		// Password and card number are set after parsing, so the stored user holds them whatever
		// the answer carries.
		UserEntity user = new Gson().fromJson(get(ApiUrls.getLoginUrl(phone, password)), UserEntity.class);
		user.setPassword(password);
		user.setCardNumber(phone);
		LoginStore.saveUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** A random phone number that no seeded user has. */
	public static String newPhone() {
		// "136" and eight zero-padded digits, eleven in all: nextInt 4213 gives "13600004213". Two
		// calls match only by chance.
		return String.format("136%08d", new Random().nextInt(100000000));
	}

	/** Registers a fresh user straight with the server, with the code from its outbox; returns the phone. */
	public static String newUser(String password) {
		String phone = newPhone();
		// Runs first so the host properties are set before the addresses are built.
		server();
		get(ApiUrls.getSmsRegisterUrl(phone));
		get(ApiUrls.getRegisterUrl(phone, server().lastSmsCode(phone), password));
		return phone;
	}

	/** Asks the server directly, as the app's request would; returns the answer's text. */
	public static String get(String url) {
		// URL.openStream throws IOException on an HTTP error status too, so such an answer fails
		// the test here.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the condition holds, moving the app's clock on 100 ms a round so
	 * that delayed messages come due; fails after ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, separate from the looper clock that idleFor moves on.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before testing the condition, so waitFor(() -> true) is exactly one 100 ms
			// step of the app's clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			// Tested after the condition, so a condition met in the last round still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				// Real time for Volley's threads to answer between looper rounds.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with the given text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts another activity, and returns that intent. */
	public static Intent waitForStarted(Activity activity) {
		Intent[] found = new Intent[1];
		// getNextStartedActivity consumes the intent, so an earlier start not yet taken is
		// returned before a later one.
		waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Builds and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name a component, or getComponent() is null; T must match that
			// class.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() creates, starts, resumes and makes the activity visible.
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			// Kept so closeActivities can destroy it.
			opened.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static final List<ActivityController<?>> opened = new ArrayList<>();

	/**
	 * Destroys the activities open() opened, as Android would once they are gone, so none keeps
	 * listening (e.g. to pay results) in later tests; call it from an @After.
	 */
	public static void closeActivities() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
		opened.clear();
	}

	/**
	 * Pays the order of the web pay page that the intent opens (the test's own markPaid, with the
	 * order number the page shows), then leaves the page as its user would; returns the result code
	 * the page hands back.
	 */
	public static int payOnWebPage(Intent webIntent) {
		server().markPaid(orderNumber(webIntent.getStringExtra("url")));
		return leaveWebPage(webIntent);
	}

	/** Opens the web page that the intent names and leaves it by its back button; returns its result code. */
	public static int leaveWebPage(Intent webIntent) {
		Activity web = open(webIntent);
		click(web, R.id.btn_head_back);
		waitFor(web::isFinishing);
		return shadowOf(web).getResultCode();
	}

	/** The order number that the web pay page at the address shows. */
	private static String orderNumber(String payUrl) {
		// The order number is matched as letters, digits and underscores only.
		Matcher number = Pattern.compile("<span id=\"orderNumber\">(\\w+)</span>").matcher(get(payUrl));
		if (!number.find()) {
			throw new AssertionError("no order on the pay page");
		}
		return number.group(1);
	}

	/**
	 * Opens the main screen, taps child n of its circle menu (0 the centre, then the items) and
	 * opens the screen that the tap starts, which must be of the given type.
	 */
	public static <T extends Activity> T fromMenu(int child, Class<T> screen) {
		MainActivity main = open(MainActivity.class);
		return startedBy(main, ((ViewGroup) main.findViewById(R.id.cml_main_menu)).getChildAt(child), screen);
	}

	/** As fromMenu, for a button of the main screen's bottom bar. */
	public static <T extends Activity> T fromBottomBar(int id, Class<T> screen) {
		MainActivity main = open(MainActivity.class);
		return startedBy(main, main.findViewById(id), screen);
	}

	private static <T extends Activity> T startedBy(Activity activity, View view, Class<T> screen) {
		view.performClick();
		Intent intent = waitForStarted(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	/** Waits for a choice dialog (not a progress dialog) to show, and returns it. */
	public static AlertDialog waitForChoice() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks option n of the choice dialog shown, e.g. the pay choice (0 web pay, 1 WeChat pay). */
	public static void choose(int which) {
		AlertDialog dialog = waitForChoice();
		dialog.getListView().performItemClick(null, which, which);
		waitFor(() -> !dialog.isShowing());
	}

	/** Taps the button until the list it opens holds the expected count (it loads first), then picks an item. */
	public static void pick(Activity activity, int button, int count, int item) {
		// Each round taps again; a dialog with the wrong count (still loading) is dismissed so the
		// next tap opens a fresh one.
		waitFor(() -> {
			click(activity, button);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && dialog.getListView() != null
					&& dialog.getListView().getCount() == count) {
				return true;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			return false;
		});
		// The dialog matched in the wait is the latest one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Pulls the list down by the distance and lets go, as a finger would. */
	public static void pull(View list, int distance) {
		long t = SystemClock.uptimeMillis();
		// E.g. distance 600 moves y 40, 340, 640 and lets go at 640, 10 ms apart.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40 + distance / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 40 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 40 + distance, 0));
		// idle() runs only tasks already due; the app clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs only what is due now; answers from the server need waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view of the list's row at the position, as its adapter makes it. */
	public static View row(AbsListView list, int position) {
		// Builds a new row view (no view to reuse), not the one shown on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** The amount's text view in the cell at the position of a money grid (recharge, top-up). */
	public static TextView moneyHeader(GridView grid, int position) {
		return (TextView) row(grid, position).findViewById(R.id.text_list_item_5_header);
	}

	public static String string(int id, Object... args) {
		// Formats args into the string, as getString(id, args) does.
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
