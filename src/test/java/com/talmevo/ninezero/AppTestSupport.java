package com.talmevo.ninezero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
			server = ReplacementServer.start(0);
			String host = "http://127.0.0.1:" + server.port();
			System.setProperty("ninezero.host", host);
			System.setProperty("ninezero.gateway", host + GATEWAY_PATH);
		}
		return server;
	}

	static final String GATEWAY_PATH = "/gateway";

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
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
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
