/*
 * Stand-in for the JPush SDK's JPushInterface (push cloud): there is no push server here.
 * setAliasAndTags answers success (code 0) through its callback on the main looper. A push
 * message reaches the app as a broadcast with action ACTION_MESSAGE_RECEIVED, category the
 * app's package, and the extras EXTRA_TITLE and EXTRA_MESSAGE (sent by whoever plays the
 * push cloud, e.g. a test).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private JPushInterface() {
	}

	/**
	 * Does nothing here; JPush's init starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
