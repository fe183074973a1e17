package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.open;
import static com.talmevo.ninezero.AppTestSupport.string;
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
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talmevo.ninezero.activity.GameCardActivity;
import com.talmevo.ninezero.activity.MainActivity;
import com.talmevo.ninezero.activity.PhoneFeeChargingActivity;
import com.talmevo.ninezero.activity.WebActivity;
import com.talmevo.ninezero.view.CircleMenuLayout;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Phone top-up and QQ game top-up, from the main menu, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

	@After
	public void closeActivities() {
		AppTestSupport.closeActivities();
	}

	@Test
	public void phoneTopUpPaysOnTheWebPageCreatesTheBillAndReportsAnUnpaidWechatAnswer() {
		String userId = AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD).getId();
		PhoneFeeChargingActivity phone = fromMenu(2);
		type(phone, R.id.edit_phone_fee_charging_number, "13800138000");
		pick(phone, R.id.gv_phone_fee_charging_money, 0);
		click(phone, R.id.btn_phone_fee_charging_confirm);

		choose(0);
		IntentForResult web = shadowOf(phone).getNextStartedActivityForResult();
		assertEquals(1, web.requestCode);
		assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
		assertTrue(web.intent.getStringExtra("url").endsWith("/NineZero/pay/phone/web?itemId=CM30&userId=" + userId + "&money=30"));
		assertNotNull(shadowOf(phone).getNextStartedActivity());
		assertNull("the pay page opens once", shadowOf(phone).getNextStartedActivity());
		int result = AppTestSupport.payOnWebPage(web.intent);
		assertEquals(Activity.RESULT_OK, result);
		shadowOf(phone).receiveResult(web.intent, result, null);
		waitForToast(string(R.string.phone_fee_charing_charing_success));

		click(phone, R.id.btn_phone_fee_charging_confirm);
		choose(1);
		open(waitForStarted(phone));
		waitForToast(string(R.string.oil_card_pay_failed));
	}

	@Test
	public void phoneTopUpRefusesMissingOrWrongInput() {
		PhoneFeeChargingActivity phone = fromMenu(2);
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_number_hint));
		type(phone, R.id.edit_phone_fee_charging_number, "1380013800");
		click(phone, R.id.btn_phone_fee_charging_confirm);
		waitForToast(string(R.string.phone_fee_charing_no_number_hint));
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
		GameCardActivity game = fromMenu(4);
		waitForItems(game);
		GridView grid = (GridView) game.findViewById(R.id.gv_game_money);
		assertEquals("QQ币10元", header(grid, 0).getText().toString());
		assertEquals("QQ币100元", header(grid, 3).getText().toString());
		pick(game, R.id.gv_game_money, 1);
		assertEquals(Color.WHITE, header(grid, 1).getCurrentTextColor());
		assertEquals(Color.GRAY, header(grid, 0).getCurrentTextColor());
		type(game, R.id.edit_game_qq, "10001");
		click(game, R.id.btn_game_confirm);

		WXAPIFactory.setNextPayResult(0);
		choose(1);
		open(waitForStarted(game));
		waitFor(() -> ((EditText) game.findViewById(R.id.edit_game_qq)).getText().length() == 0);
		waitForToast(string(R.string.oil_card_pay_success));
	}

	@Test
	public void gameTopUpRefusesMissingInputAndGivesUpOnTheBillAfterTwoAttempts() throws Exception {
		GameCardActivity game = fromMenu(4);
		waitForItems(game);
		click(game, R.id.btn_game_confirm);
		waitForToast(string(R.string.phone_fee_charing_money_error));
		pick(game, R.id.gv_game_money, 0);
		click(game, R.id.btn_game_confirm);
		waitForToast(string(R.string.game_hint));

		// a gateway that fails every request, counting them
		AtomicInteger attempts = new AtomicInteger();
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", exchange -> {
			attempts.incrementAndGet();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		down.start();
		String gateway = System.getProperty("ninezero.gateway");
		System.setProperty("ninezero.gateway", "http://127.0.0.1:" + down.getAddress().getPort() + "/gateway");
		try {
			type(game, R.id.edit_game_qq, "10001");
			click(game, R.id.btn_game_confirm);
			WXAPIFactory.setNextPayResult(0);
			choose(1);
			open(waitForStarted(game));
			waitForToast(string(R.string.game_create_bill_failed));
			assertEquals(2, attempts.get());
			assertEquals("10001", ((EditText) game.findViewById(R.id.edit_game_qq)).getText().toString());
		} finally {
			System.setProperty("ninezero.gateway", gateway);
			down.stop(0);
		}
	}

	/** Opens the main screen and the screen of its menu item n (child n + 1 of the circle menu). */
	private static <T extends Activity> T fromMenu(int item) {
		AppTestSupport.server();
		MainActivity main = open(MainActivity.class);
		CircleMenuLayout menu = (CircleMenuLayout) main.findViewById(R.id.cml_main_menu);
		menu.getChildAt(item + 1).performClick();
		return open(waitForStarted(main));
	}

	private static void waitForItems(GameCardActivity game) {
		GridView grid = (GridView) game.findViewById(R.id.gv_game_money);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
	}

	private static void pick(Activity activity, int gridId, int position) {
		GridView grid = (GridView) activity.findViewById(gridId);
		grid.performItemClick(null, position, position);
	}

	private static TextView header(GridView grid, int position) {
		ViewGroup cell = (ViewGroup) grid.getAdapter().getView(position, null, grid);
		return (TextView) cell.findViewById(R.id.text_list_item_5_header);
	}

	/** Waits for the pay choice and picks an option: 0 web pay, 1 WeChat pay. */
	private static void choose(int which) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, which, which);
		waitFor(() -> !dialog.isShowing());
	}
}
