/*
 * Drives the phone and game top-up screens opened from main menu entries 3 and 5. Each test types
 * into fields, picks grid entries with pick, confirms, chooses a payment option with choose, and
 * then checks the activity started, its request code and URL, or the toast shown. The phone tests
 * cover the web page path and the input checks. The game tests wait for the four gateway items,
 * check the selection colours, pay through WXAPIFactory and check the bill outcome. One test
 * points the ninezero.gateway system property at a local server that fails every request, then
 * restores the property in a finally block.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.choose;
import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.fromMenu;
import static com.talmevo.ninezero.AppTestSupport.moneyHeader;
import static com.talmevo.ninezero.AppTestSupport.open;
import static com.talmevo.ninezero.AppTestSupport.string;
import static com.talmevo.ninezero.AppTestSupport.text;
import static com.talmevo.ninezero.AppTestSupport.type;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static com.talmevo.ninezero.AppTestSupport.waitForStarted;
import static com.talmevo.ninezero.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;
import com.talmevo.ninezero.activity.GameCardActivity;
import com.talmevo.ninezero.activity.PhoneFeeChargingActivity;
import com.talmevo.ninezero.activity.WebActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Phone top-up and QQ game top-up, from the main menu, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

	/**
	 * Runs after each test so that screens opened by one test do not stay behind into the next.
	 */
	@After
	public void closeActivities() {
		AppTestSupport.closeActivities();
	}

	@Test
	public void phoneTopUpPaysOnTheWebPageCreatesTheBillAndReportsAnUnpaidWechatAnswer() {
		// Logging in first gives the user id that the pay page URL must carry.
		String userId = AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD).getId();
		PhoneFeeChargingActivity phone = fromMenu(3, PhoneFeeChargingActivity.class);
		type(phone, R.id.edit_phone_fee_charging_number, "13800138000");
		pick(phone, R.id.gv_phone_fee_charging_money, 0);
		click(phone, R.id.btn_phone_fee_charging_confirm);

		// choose(0) leads to the web page, which is started for a result with request code 1.
		choose(0);
		IntentForResult web = shadowOf(phone).getNextStartedActivityForResult();
		assertEquals(1, web.requestCode);
		assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
		assertTrue(web.intent.getStringExtra("url").endsWith("/NineZero/pay/phone/web?itemId=CM30&userId=" + userId + "&money=30"));
		// Robolectric records a start for a result in both its for-result list and its plain list,
		// so this pops the same pay page start again. The null that follows shows there was no
		// second start.
		assertNotNull(shadowOf(phone).getNextStartedActivity());
		assertNull("the pay page opens once", shadowOf(phone).getNextStartedActivity());
		int result = AppTestSupport.payOnWebPage(web.intent);
		assertEquals(Activity.RESULT_OK, result);
		// receiveResult finds the request code that was stored with this intent and passes the
		// result to the activity's onActivityResult.
		shadowOf(phone).receiveResult(web.intent, result, null);
		waitForToast(string(R.string.phone_fee_charing_charing_success));

		// a new top-up of the same number and amount is a new, unpaid order
		click(phone, R.id.btn_phone_fee_charging_confirm);
		choose(0);
		// The number and amount are still filled in from before, and the cancelled result is never
		// handed back to the activity.
		assertEquals(Activity.RESULT_CANCELED, AppTestSupport.leaveWebPage(shadowOf(phone).getNextStartedActivityForResult().intent));
		// Pops the plain-list copy of that start so it is not mistaken for a later one.
		shadowOf(phone).getNextStartedActivity();

		click(phone, R.id.btn_phone_fee_charging_confirm);
		// Unlike the game tests, no WXAPIFactory.setNextPayResult call comes before this choice,
		// and the toast expected is the cancel message.
		choose(1);
		open(waitForStarted(phone));
		waitForToast(string(R.string.oil_card_pay_cancel));
	}

	@Test
	public void phoneTopUpRefusesMissingOrWrongInput() {
		PhoneFeeChargingActivity phone = fromMenu(3, PhoneFeeChargingActivity.class);
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_number_hint));
		// Ten digits, one fewer than the eleven-digit number used in the first test; this input
		// gets the no-number message rather than the empty-field one.
		type(phone, R.id.edit_phone_fee_charging_number, "1380013800");
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_no_number_hint));
		// Eleven digits pass the number check, and with no amount picked yet the money error is
		// the next refusal.
		type(phone, R.id.edit_phone_fee_charging_number, "12012345678");
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_money_error));
		// a number of no operator: the gateway has no item for it
		pick(phone, R.id.gv_phone_fee_charging_money, 1);
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_error));
	}

	@Test
	public void gameTopUpListsTheGatewayItemsPaysAndCreatesTheBill() {
		GameCardActivity game = fromMenu(5, GameCardActivity.class);
		waitForItems(game);
		GridView grid = (GridView) game.findViewById(R.id.gv_game_money);
		// Headers 0 and 3 are the first and last of the four items that waitForItems waits for.
		assertEquals("QQ币10元", moneyHeader(grid, 0).getText().toString());
		assertEquals("QQ币100元", moneyHeader(grid, 3).getText().toString());
		pick(game, R.id.gv_game_money, 1);
		// The picked entry's header turns white while the others stay gray, so the selection is
		// shown by text colour alone.
		assertEquals(Color.WHITE, moneyHeader(grid, 1).getCurrentTextColor());
		assertEquals(Color.GRAY, moneyHeader(grid, 0).getCurrentTextColor());
		type(game, R.id.edit_game_qq, "10001");
		click(game, R.id.btn_game_confirm);

		// Set before choose(1), whose started activity is opened next; with pay result 0 the
		// screen ends in the success toast.
		WXAPIFactory.setNextPayResult(0);
		choose(1);
		open(waitForStarted(game));
		// After a success the QQ field is cleared, in contrast with the failure case in the next
		// test, where the field is kept.
		waitFor(() -> text(game, R.id.edit_game_qq).isEmpty());
		waitForToast(string(R.string.oil_card_pay_success));
	}

	@Test
	public void gameTopUpRefusesMissingInputAndGivesUpOnTheBillAfterTwoAttemptsOfOnePayment() throws Exception {
		GameCardActivity game = fromMenu(5, GameCardActivity.class);
		waitForItems(game);
		click(game, R.id.btn_game_confirm);
		// The checks run in order: a missing amount is refused first, then a missing QQ number.
		waitForToast(string(R.string.phone_fee_charing_money_error));
		pick(game, R.id.gv_game_money, 0);
		click(game, R.id.btn_game_confirm);
		waitForToast(string(R.string.game_hint));

		// a gateway that fails every request, counting them
		AtomicInteger attempts = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", exchange -> {
			attempts.incrementAndGet();
			// A length of -1 sends the 500 status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		down.start();
		String gateway = System.getProperty("ninezero.gateway");
		// GATEWAY_PATH is appended unchanged, so only the host and port differ from the usual
		// gateway address.
		System.setProperty("ninezero.gateway", "http://127.0.0.1:" + down.getAddress().getPort() + AppTestSupport.GATEWAY_PATH);
		try {
			type(game, R.id.edit_game_qq, "10001");
			click(game, R.id.btn_game_confirm);
			WXAPIFactory.setNextPayResult(0);
			choose(1);
			open(waitForStarted(game));
			waitForToast(string(R.string.game_create_bill_failed));
			// One payment made exactly two gateway requests before the failure toast appeared.
			assertEquals(2, attempts.get());
			// The QQ number survives the failure, so the confirm below needs no retyping.
			assertEquals("10001", text(game, R.id.edit_game_qq));
		} finally {
			// Restored in finally so that the following payment reaches the usual gateway even if
			// an assertion above fails.
			System.setProperty("ninezero.gateway", gateway);
			down.stop(0);
		}
		// the next payment on the same screen gets its own two attempts
		click(game, R.id.btn_game_confirm);
		WXAPIFactory.setNextPayResult(0);
		choose(1);
		open(waitForStarted(game));
		waitForToast(string(R.string.oil_card_pay_success));
	}

	private static void waitForItems(GameCardActivity game) {
		GridView grid = (GridView) game.findViewById(R.id.gv_game_money);
		// Polls until the grid has an adapter holding exactly four items; any other count keeps it
		// waiting.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
	}

	private static void pick(Activity activity, int gridId, int position) {
		GridView grid = (GridView) activity.findViewById(gridId);
		// Clicks with a null view and uses the position as both position and id, so an item
		// listener that reads the view would get null.
		grid.performItemClick(null, position, position);
	}
}
