package com.talmevo.ninezero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ReplacementServer;

/**
 * Shared test plumbing: one replacement server for the whole run, the app's address settings
 * pointed at it, and a bounded wait that idles the main looper while Volley answers.
 */
public final class AppTestSupport {
	private static ReplacementServer server;

	private AppTestSupport() {
	}

	/** Starts the replacement server once, on a free loopback port, and points the app at it. */
	public static synchronized ReplacementServer server() {
		if (server == null) {
			try {
				File outbox = File.createTempFile("sms-outbox", ".txt");
				outbox.deleteOnExit();
				System.setProperty("stubs.outbox", outbox.getPath());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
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
		try (InputStreamReader in = new InputStreamReader(
				new URL(ApiUrls.getLoginUrl(phone, password)).openStream(), StandardCharsets.UTF_8)) {
			UserEntity user = new Gson().fromJson(in, UserEntity.class);
			user.setPassword(password);
			user.setCardNumber(phone);
			LoginStore.saveUser(RuntimeEnvironment.getApplication(), user);
			return user;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the condition holds, moving the app's clock on 100 ms a round so
	 * that delayed messages come due; fails after ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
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
		waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Builds and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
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
	 * order number the page shows), opens the page and leaves it by its back button as its user
	 * would; returns the result code the page hands back.
	 */
	public static int payOnWebPage(Intent webIntent) {
		try (InputStream in = new URL(webIntent.getStringExtra("url")).openStream()) {
			Matcher number = Pattern.compile("<span id=\"orderNumber\">(\\w+)</span>")
					.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!number.find()) {
				throw new AssertionError("no order on the pay page");
			}
			server().markPaid(number.group(1));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		Activity web = open(webIntent);
		click(web, R.id.btn_head_back);
		waitFor(web::isFinishing);
		return shadowOf(web).getResultCode();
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
