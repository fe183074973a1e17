/*
 * Tests the background service's repeating push alias attempt, the push receiver's notifications
 * and refresh broadcasts, the crash handler's log file, and the shop and web pages. Timing relies
 * on Robolectric's paused main looper: idle and idleFor advance the clock and run tasks that fall
 * due, so the tests decide exactly when the service's scheduled work runs. push sends a push
 * message broadcast, crashThread lets an exception escape a new thread, and payPage builds the
 * intent the pay page tests open.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.open;
import static com.talmevo.ninezero.AppTestSupport.string;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static com.talmevo.ninezero.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.talmevo.ninezero.activity.AboutActivity;
import com.talmevo.ninezero.activity.ShopActivity;
import com.talmevo.ninezero.activity.WebActivity;
import com.talmevo.ninezero.activity.WelcomeActivity;
import com.talmevo.ninezero.daemon.PushHelper;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.service.MainService;
import com.talmevo.ninezero.url.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Push alias polling and push notifications, the crash log, the shop page and the web (pay) pages. */
@RunWith(RobolectricTestRunner.class)
public class PushAndPagesTest {

	/**
	 * Application context shared by broadcasts, system services and the stored push status.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void serviceSetsPushAliasEveryTenSecondsUntilSuccessAndStopsWhenDestroyed() {
		AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		WelcomeActivity welcome = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Clock reading at service creation; the alias task repeats every 10000 ms counted from
		// here.
		long created = SystemClock.uptimeMillis();
		ServiceController<MainService> service =
				Robolectric.buildService(MainService.class, shadowOf(welcome).getNextStartedService()).create();
		waitForStarted(welcome); // the auto-login has reset the status
		waitFor(() -> PushHelper.isJPushSuccess(app));

		PushHelper.saveJPushStatus(app, false); // as the next login does
		// Offset into the current 10-second period: with 2300 ms elapsed it is 2300, so idling
		// 7699 ms stops 1 ms short of the next run and the status must still be false; one more
		// millisecond runs it.
		long sinceLastRun = (SystemClock.uptimeMillis() - created) % 10000;
		idle(10000 - sinceLastRun - 1);
		assertFalse(PushHelper.isJPushSuccess(app));
		idle(1);
		assertTrue(PushHelper.isJPushSuccess(app));

		// After destroy, three whole periods pass without the status being set again.
		service.destroy();
		PushHelper.saveJPushStatus(app, false);
		idle(30000);
		assertFalse(PushHelper.isJPushSuccess(app));
	}

	@Test
	public void pushMessageShowsNotificationWithNewIdAndSendsRefresh() {
		push("油价调整", "明日零时起油价下调");
		// An empty title and a null message both fall back to the app name in the second
		// notification.
		push("", null);
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// Each message gets its own notification id, so the second does not replace the first and
		// two remain.
		assertEquals(2, shown.size());
		assertEquals("油价调整", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明日零时起油价下调", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(string(R.string.app_name), shown.get(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(string(R.string.app_name), shown.get(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Each push also sends one refresh broadcast, two in all.
		long refreshes = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.talmevo.ninezero.refreshMessage".equals(i.getAction())).count();
		assertEquals(2, refreshes);
	}

	@Test
	public void uncaughtExceptionsAreAppendedToCrashLog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card is in
		crashThread(new IllegalStateException("first crash"));
		crashThread(new OutOfMemoryError("second crash"));
		// The handler writes to ninezero/Log/errorlog.txt under external storage, which needs the
		// mounted state set above.
		File log = new File(Environment.getExternalStorageDirectory(), "ninezero/Log/errorlog.txt");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// Each entry opens with a header line of 20 dashes, text holding a digit, then 21 dashes
		// and a line break, before its trace; both crashes appear in order, so the second was
		// appended after the first.
		assertTrue(text, text.matches("(?s)-{20}[^\\n]*\\d[^\\n]*-{21}\\R.*first crash.*-{20}[^\\n]*-{21}\\R.*second crash.*"));
		// After writing the log the handler kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void shopOpensItsPageWithProgressAndKeepsLinksInside() {
		ShopActivity shop = AppTestSupport.fromMenu(4, ShopActivity.class);
		assertEquals(string(R.string.main_shop), AppTestSupport.text(shop, R.id.text_head_title));
		WebView web = (WebView) shop.findViewById(R.id.wv_shop);
		ShadowWebView shadowWeb = shadowOf(web);
		assertTrue(shadowWeb.getLastLoadedUrl().startsWith("http://www.tmall.com/"));

		ProgressBar progress = (ProgressBar) shop.findViewById(R.id.progressbar_shop);
		// Progress below 100 shows the bar with that value; 100 hides it.
		shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// Returning true means the page loads the link itself in this WebView, so it stays inside,
		// and the bar shows again for the new load.
		assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.tmall.com/item"));
		assertEquals("http://www.tmall.com/item", shadowWeb.getLastLoadedUrl());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 10);
		assertEquals(View.VISIBLE, progress.getVisibility());

		click(shop, R.id.btn_head_back);
		assertTrue(shop.isFinishing());
	}

	@Test
	public void backOnPayPageAsksThePageAgainAndReturnsItsAnswer() {
		UserEntity user = AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// A random suffix gives each run its own order number.
		String url = ApiUrls.getGamePayUrl(user.getId(), "10", "10001" + (int) (Math.random() * 99999), false);

		WebActivity unpaid = open(payPage(url));
		assertEquals(url, shadowOf((WebView) unpaid.findViewById(R.id.wv)).getLastLoadedUrl());
		assertEquals(string(R.string.game_title), AppTestSupport.text(unpaid, R.id.text_head_title));
		// Only key down is sent; the page finishes with the answer it gets, cancelled here since
		// nothing was paid.
		unpaid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(unpaid::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

		// A second page for the same URL, paid through the helper, finishes with OK.
		assertEquals(Activity.RESULT_OK, AppTestSupport.payOnWebPage(payPage(url)));
	}

	@Test
	public void otherPagesJustCloseOnBack() {
		AboutActivity about = open(AboutActivity.class);
		click(about, R.id.text_about_technology_web);
		// The technology link starts a WebActivity for the maker's site.
		WebActivity technology = open(waitForStarted(about));
		assertEquals("http://www.appmaker.example", shadowOf((WebView) technology.findViewById(R.id.wv)).getLastLoadedUrl());
		technology.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		technology.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(technology.isFinishing());

		// Opened without extras, the web page falls back to the oil card title and the home page
		// URL.
		WebActivity plain = open(WebActivity.class);
		assertEquals(string(R.string.oil_card_title), AppTestSupport.text(plain, R.id.text_head_title));
		assertEquals("http://www.homepage.example", shadowOf((WebView) plain.findViewById(R.id.wv)).getLastLoadedUrl());
		click(plain, R.id.btn_head_back);
		assertTrue(plain.isFinishing());
	}

	private void idle(long millis) {
		// Advances the paused main looper's clock by the given span and runs every task due within
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void push(String title, String message) {
		// Built like a received push message: the SDK's message action, the package as category,
		// and title and message extras.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
		// Idling delivers the broadcast and runs the receiver before the test reads notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void crashThread(Throwable cause) throws InterruptedException {
		// The cause is thrown unwrapped so the default uncaught handler sees it as it is; an Error
		// and a RuntimeException need separate casts.
		Thread thread = new Thread(() -> {
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw (RuntimeException) cause;
		});
		thread.start();
		// The uncaught handler runs on the crashing thread, so once the thread ends its log entry
		// is written; the join gives up after 5 seconds.
		thread.join(5000);
	}

	private Intent payPage(String url) {
		// The title and url extras are what the page shows as its heading and loads.
		return new Intent(app, WebActivity.class).putExtra("title", string(R.string.game_title)).putExtra("url", url);
	}
}
