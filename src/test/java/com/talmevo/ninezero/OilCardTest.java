/*
 * Drives the oil card screens against the backend: recharging one's own or another card, opening a
 * card through the registration form, and reporting a lost card with two ID photos. Every pay path
 * ends in one of two helpers. payByWeChat opens the WXPayEntryActivity intent and reads its toast.
 * webPay takes the for-result web page request, pays or leaves it, and hands the result code back
 * to the paying screen. Photo steps write real JPEG files where the screen expects the camera,
 * gallery or crop output.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.talmevo.ninezero.activity.*;
import com.talmevo.ninezero.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/** Oil card screens: recharge, open a card, report a lost card, and the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OilCardTest {

	/**
	 * Runs after each test, so activities opened here are closed before the next test starts.
	 */
	@After
	public void closeActivities() {
		AppTestSupport.closeActivities();
	}

	/**
	 * Starts from menu centre (child 0) with the user's own card. Tapping WeChat before an amount
	 * is picked only toasts oil_card_pay_money, and picking grid item 1 turns its header white.
	 * With no pay result set beforehand the test expects the cancel message; after
	 * setNextPayResult(-1) it expects the failed one. Leaving the web pay page unpaid sends the
	 * own card number and an amount of "288.0", then toasts the failure.
	 */
	@Test
	public void rechargeOwnCardFromMainMenuWithWeChatAndWebPay() {
		String card = loginAs(PHONE, PASSWORD).getOilCard();
		OilCardRechargeActivity recharge = fromMenu(0, OilCardRechargeActivity.class);
		assertTrue(text(recharge, R.id.text_oil_card_card).endsWith(card));

		click(recharge, R.id.ll_oil_card_weixin);
		assertEquals(string(R.string.oil_card_pay_money), ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) recharge.findViewById(R.id.gv_oil_card_recharge_money);
		grid.performItemClick(null, 1, 1);
		assertEquals(Color.WHITE, moneyHeader(grid, 1).getCurrentTextColor());

		click(recharge, R.id.ll_oil_card_weixin);
		payByWeChat(recharge, string(R.string.oil_card_pay_cancel));
		WXAPIFactory.setNextPayResult(-1);
		click(recharge, R.id.ll_oil_card_weixin);
		payByWeChat(recharge, string(R.string.oil_card_pay_failed));

		click(recharge, R.id.ll_oil_card_alipay);
		Uri page = Uri.parse(webPay(recharge, false).getStringExtra("url"));
		assertEquals(card, page.getQueryParameter("cardNo"));
		assertEquals("288.0", page.getQueryParameter("money"));
		assertEquals(string(R.string.oil_card_pay_failed), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Recharging another card shows the card number field and requires it before paying. The
	 * backend refuses an order for "123", and a result of 0 on a valid number reports success. A
	 * paid web page for grid item 0 carries an amount of "96.0", reports success and clears the
	 * number field.
	 */
	@Test
	public void rechargeOtherCardRulesAndPaidAnswers() {
		loginAs(PHONE, PASSWORD);
		OilCardRechargeActivity recharge = open(OilCardRechargeActivity.class);
		recharge.findViewById(R.id.rb_oil_card_recharge_others).performClick();
		assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_oil_card_others_card_number).getVisibility());
		((GridView) recharge.findViewById(R.id.gv_oil_card_recharge_money)).performItemClick(null, 0, 0);
		click(recharge, R.id.ll_oil_card_weixin);
		assertEquals(string(R.string.oil_card_pay_number), ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.edit_oil_card_others_card_number, "123");
		click(recharge, R.id.ll_oil_card_weixin);
		waitForToast(string(R.string.oil_card_order_failed));

		type(recharge, R.id.edit_oil_card_others_card_number, "9030440100001002");
		WXAPIFactory.setNextPayResult(0);
		click(recharge, R.id.ll_oil_card_weixin);
		payByWeChat(recharge, string(R.string.oil_card_pay_success));

		click(recharge, R.id.ll_oil_card_alipay);
		assertEquals("96.0", Uri.parse(webPay(recharge, true).getStringExtra("url")).getQueryParameter("money"));
		assertEquals(string(R.string.oil_card_pay_success), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(recharge, R.id.edit_oil_card_others_card_number));
	}

	@Test
	public void addCardFromMainMenuSendsTheFormWithEitherPayChoice() {
		// A new user has no oil card, so menu centre lands on AddOilCardActivity with the
		// reregister hint. The verification code is read from the SMS the backend recorded for
		// that phone. City is picked, then area, then city is changed and area picked again, so
		// the final area shows the text for the new city.
		String phone = newUser(PASSWORD);
		loginAs(phone, PASSWORD);
		AddOilCardActivity add = fromMenu(0, AddOilCardActivity.class);
		assertEquals(string(R.string.setting_oil_reregister_hint), ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_register_phone, phone);
		click(add, R.id.btn_register_verify);
		waitFor(() -> server().lastSmsCode(phone) != null);
		type(add, R.id.edit_register_verify, server().lastSmsCode(phone));
		type(add, R.id.edit_register_invit, "880001");
		type(add, R.id.edit_register_real_name, "赵六");
		type(add, R.id.edit_register_address, "中山路1号");
		type(add, R.id.edit_register_identify, "440101199001011234");
		pick(add, R.id.text_register_city, 5, 0);
		pick(add, R.id.text_register_area, 5, 0);
		pick(add, R.id.text_register_city, 5, 1);
		pick(add, R.id.text_register_area, 3, 2);
		assertEquals("罗湖区", text(add, R.id.text_register_area));

		// Pay choice 0 opens the web page for result with code 1 and also starts a plain activity,
		// which is discarded. The page URL carries the form's fields, and fetching it shows an
		// amount of 100.00. Choice 1 goes through WeChat instead.
		click(add, R.id.btn_register_confirm);
		choose(0);
		IntentForResult web = shadowOf(add).getNextStartedActivityForResult();
		shadowOf(add).getNextStartedActivity();
		assertEquals(1, web.requestCode);
		Uri page = Uri.parse(web.intent.getStringExtra("url"));
		assertEquals("190203", page.getQueryParameter("sex"));
		assertEquals("赵六", page.getQueryParameter("realName"));
		assertEquals("440101199001011234", page.getQueryParameter("idCard"));
		assertEquals("中山路1号", page.getQueryParameter("address"));
		assertEquals("880001", page.getQueryParameter("code"));
		assertTrue(get(page.toString()).contains("<span id=\"money\">100.00</span>"));

		click(add, R.id.btn_register_confirm);
		choose(1);
		payByWeChat(add, string(R.string.oil_card_pay_cancel));
	}

	/**
	 * Verification needs a phone, and a five-digit number fails the format check; the area picker
	 * refuses before a city is set. Each confirm tap then refuses with the hint for the first
	 * empty field and shows no dialog, and the loop fills that field with "x". Tap 1 refuses the
	 * invite code, and taps 2 to 4 refuse real name, address and ID number in turn. Tap 5, with no
	 * field left in fields, refuses the missing district.
	 */
	@Test
	public void addCardRefusesAnIncompleteForm() {
		loginAs(PHONE, PASSWORD);
		AddOilCardActivity add = open(AddOilCardActivity.class);
		click(add, R.id.btn_register_verify);
		assertEquals(string(R.string.register_input_phone_hint), ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_register_phone, "12345");
		click(add, R.id.btn_register_verify);
		assertEquals(string(R.string.register_phone_format_error), ShadowToast.getTextOfLatestToast());
		click(add, R.id.text_register_area);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		int[] fields = { R.id.edit_register_invit, R.id.edit_register_real_name, R.id.edit_register_address,
				R.id.edit_register_identify };
		int[] refusals = { R.string.register_invit_hint, R.string.register_real_name_hint,
				R.string.register_address_hint, R.string.register_upload_identify_hint, R.string.register_district_hint };
		for (int i = 0; i < refusals.length; i++) {
			click(add, R.id.btn_register_confirm);
			assertEquals(string(refusals[i]), ShadowToast.getTextOfLatestToast());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			if (i < fields.length) {
				type(add, fields[i], "x");
			}
		}
	}

	@Test
	public void reportLostCardFromSettingsUploadsBothPhotosAndOpensThePayChoice() throws Exception {
		String card = loginAs(PHONE, PASSWORD).getOilCard();
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.rl_setting_oil_reregister);
		ReportOilCardActivity report = open(waitForStarted(settings));
		// The wait requires a code different from the one recorded before the tap, so it cannot
		// pass on a code left by an earlier test.
		String before = server().lastSmsCode(PHONE);
		click(report, R.id.btn_report_oil_card_verify);
		waitFor(() -> server().lastSmsCode(PHONE) != null && !server().lastSmsCode(PHONE).equals(before));
		type(report, R.id.edit_report_oil_card_verify, server().lastSmsCode(PHONE));
		// The front photo comes from the camera and the back one from the gallery, and the screen
		// must stay open between them.
		photo(report, R.id.img_report_oil_card_front_identify, true);
		assertFalse(report.isFinishing());
		photo(report, R.id.img_report_oil_card_contrary_identify, false);

		click(report, R.id.btn_report_oil_card_confirm);
		// Pay choice 0 leaves the web page unpaid; the request carries the card number and an
		// amount of "100".
		choose(0);
		Uri page = Uri.parse(webPay(report, false).getStringExtra("url"));
		assertEquals(card, page.getQueryParameter("cardNo"));
		assertEquals("100", page.getQueryParameter("money"));
		assertEquals(string(R.string.oil_card_pay_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportLostCardRefusesMissingInputsAndAWrongCode() throws Exception {
		loginAs(PHONE, PASSWORD);
		ReportOilCardActivity report = open(ReportOilCardActivity.class);
		type(report, R.id.edit_report_oil_card_phone, "");
		int[] refusals = { R.string.register_input_phone_hint, R.string.register_input_verify_hint,
				R.string.report_upload_front_identify };
		// With the phone cleared, confirm refuses in order: no phone, then no code, then no front
		// photo. After each refusal the loop types PHONE into the phone field when i = 0 and
		// "000000" into the code field otherwise, so i = 2 types the same code again.
		for (int i = 0; i < refusals.length; i++) {
			click(report, R.id.btn_report_oil_card_confirm);
			assertEquals(string(refusals[i]), ShadowToast.getTextOfLatestToast());
			type(report, i == 0 ? R.id.edit_report_oil_card_phone : R.id.edit_report_oil_card_verify, i == 0 ? PHONE : "000000");
		}
		// Toasts are cleared first, so the cancelled camera result can be shown to add none.
		ShadowToast.reset();
		click(report, R.id.img_report_oil_card_front_identify);
		popupButton(R.id.btn_photo_camera).performClick();
		IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
		shadowOf(report).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(ShadowToast.getTextOfLatestToast());
		photo(report, R.id.img_report_oil_card_front_identify, true);
		click(report, R.id.btn_report_oil_card_confirm);
		assertEquals(string(R.string.report_upload_contrary_identify), ShadowToast.getTextOfLatestToast());
		photo(report, R.id.img_report_oil_card_contrary_identify, false);
		// With both photos set, the backend rejects the code "000000" and the pay choice list
		// never shows.
		click(report, R.id.btn_report_oil_card_confirm);
		waitForToast(string(R.string.report_oil_card_failed));
		assertFalse(choiceShown());
	}

	@Test
	public void weChatPayResultReachesOnlyTheLiveScreen() {
		loginAs(PHONE, PASSWORD);
		// A first recharge screen is built and destroyed before the live one opens. The pay result
		// must add exactly one toast, and the entry activity must finish.
		Robolectric.buildActivity(OilCardRechargeActivity.class).setup().pause().stop().destroy();
		OilCardRechargeActivity live = open(OilCardRechargeActivity.class);
		((GridView) live.findViewById(R.id.gv_oil_card_recharge_money)).performItemClick(null, 3, 3);
		WXAPIFactory.setNextPayResult(0);
		click(live, R.id.ll_oil_card_weixin);
		int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		assertTrue(payByWeChat(live, string(R.string.oil_card_pay_success)).isFinishing());
		assertEquals("only the live screen tells its user", shown + 1,
				shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
	}

	/** Opens the WXPayEntryActivity intent the WeChat stand-in started from the paying screen. */
	private static Activity payByWeChat(Activity payer, String message) {
		Intent answer = waitForStarted(payer);
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		Activity entry = open(answer);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		return entry;
	}

	/** Opens the web pay page, pays its order if told, goes back and hands the answer to the payer. */
	private static Intent webPay(Activity payer, boolean paid) {
		// The web page is started for result and a second, plain activity is started as well. The
		// plain one is taken and ignored, so it cannot turn up as the next started intent in later
		// checks.
		IntentForResult request = shadowOf(payer).getNextStartedActivityForResult();
		shadowOf(payer).getNextStartedActivity();
		assertEquals(1, request.requestCode);
		// payOnWebPage and leaveWebPage supply the result code the paying screen then receives.
		int result = paid ? payOnWebPage(request.intent) : leaveWebPage(request.intent);
		shadowOf(payer).receiveResult(request.intent, result, null);
		return request.intent;
	}

	/**
	 * Shown means an open AlertDialog with a list view; if no dialog was ever created, it counts
	 * as not shown.
	 */
	private static boolean choiceShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && dialog.getListView() != null;
	}

	/**
	 * Looks the button up in the most recent popup window shown anywhere in the application.
	 */
	private static View popupButton(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Takes an ID photo with the camera or from the gallery and crops it, as those apps would. */
	private static void photo(Activity report, int image, boolean camera) throws Exception {
		click(report, image);
		popupButton(camera ? R.id.btn_photo_camera : R.id.btn_photo_local).performClick();
		IntentForResult take = shadowOf(report).getNextStartedActivityForResult();
		Intent data = null;
		// The camera writes to the EXTRA_OUTPUT URI the screen supplied and returns no data. The
		// gallery answers with a content URI whose cursor gives the temporary JPEG's path for any
		// column.
		if (camera) {
			jpeg(take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		} else {
			File picked = File.createTempFile("idcard", ".jpg");
			jpeg(Uri.fromFile(picked));
			Uri uri = Uri.parse("content://gallery.example/images/" + new Random().nextInt(1000));
			shadowOf(report.getContentResolver()).setCursor(uri, new BaseCursor() {
				public int getColumnIndexOrThrow(String name) {
					return 0;
				}

				public boolean moveToFirst() {
					return true;
				}

				public String getString(int column) {
					return picked.getPath();
				}

				public void close() {
				}
			});
			data = new Intent().setData(uri);
		}
		// An OK result must be followed by a crop request with code 3. Its output file is written
		// before the crop result is delivered, so the screen finds an image there.
		shadowOf(report).receiveResult(take.intent, Activity.RESULT_OK, data);
		IntentForResult crop = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		jpeg(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(report).receiveResult(crop.intent, Activity.RESULT_OK, null);
	}

	/**
	 * Writes a blank 64 by 48 RGB JPEG at the URI's path, creating the parent directories first.
	 */
	private static void jpeg(Uri file) throws Exception {
		new File(file.getPath()).getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(file.getPath()));
	}
}
