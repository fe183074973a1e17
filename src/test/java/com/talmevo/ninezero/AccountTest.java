/*
 * Drives the account screens the way a user would, against the replacement server that
 * AppTestSupport starts and points the app at. Each test opens screens with open, types and clicks
 * through their views, and waits with waitFor or waitForToast while Volley answers on the main
 * looper. Logins are read back from LoginStore by stored(). SMS codes are taken from the server's
 * outbox with lastSmsCode, so registration and password reset run end to end. Checks that fail
 * before any request is sent assert the toast at once, without waiting.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.talmevo.ninezero.activity.*;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register, forgot password, change password, logout and feedback, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void loginStoresUserAndReturnsOk() {
		// The server has to be started first so the app's host properties point at it before any
		// screen sends a request.
		server();
		MainActivity main = open(MainActivity.class);
		click(main, R.id.text_main_left);
		// While no one is logged in, the left text starts the login screen for a result; that
		// intent is passed back below.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		LoginActivity login = open(intent);
		type(login, R.id.edit_login_card_code, PHONE);
		type(login, R.id.edit_login_password, PASSWORD);
		click(login, R.id.btn_login_login);
		// The login screen finishes only after the server has answered, so the test waits for it.
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		UserEntity user = stored();
		assertEquals("1", user.getId());
		// With the remember box left as the screen sets it, the typed password is stored with the
		// user.
		assertEquals(PASSWORD, user.getPassword());
		// Once MainActivity gets RESULT_OK back, the same tap opens the personal screen instead of
		// the login screen.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		click(main, R.id.text_main_left);
		assertEquals(PersionalActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyInputAndWrongPasswordAndKeepsPasswordOnlyWhenTicked() {
		server();
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btn_login_login);
		// An empty phone field is refused with the phone hint, before any request is sent.
		assertEquals(string(R.string.register_input_phone_hint), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_login_card_code, PHONE);
		click(login, R.id.btn_login_login);
		// A phone without a password is refused with the password hint.
		assertEquals(string(R.string.forgot_pw_pw_hint), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_login_password, "wrong");
		click(login, R.id.btn_login_login);
		// A wrong password reaches the server; its refusal shows a failure toast and the screen
		// stays open.
		waitForToast(string(R.string.login_login_failed));
		assertFalse(login.isFinishing());

		((CheckBox) login.findViewById(R.id.check_login_pw)).setChecked(false);
		type(login, R.id.edit_login_password, PASSWORD);
		click(login, R.id.btn_login_login);
		waitFor(login::isFinishing);
		assertEquals("1", stored().getId());
		// With the box unticked, the login is still stored, but the password is stored as an empty
		// string.
		assertEquals("", stored().getPassword());
	}

	@Test
	public void registerWithCodeFromOutbox() {
		server();
		RegisterActivity register = open(started(open(LoginActivity.class), R.id.btn_login_register));
		String phone = newPhone();
		type(register, R.id.edit_register_phone, phone);
		click(register, R.id.btn_register_verify);
		Button verify = (Button) register.findViewById(R.id.btn_register_verify);
		// The button is disabled as soon as it is tapped, before the server answers.
		assertFalse(verify.isEnabled());
		// The wait ends only when the server has recorded a code and the button shows its seconds
		// countdown.
		waitFor(() -> server().lastSmsCode(phone) != null && verify.getText().toString().matches("\\d+秒后可以再次获取"));
		type(register, R.id.edit_register_verify, server().lastSmsCode(phone));
		type(register, R.id.edit_register_password, "abc123");
		click(register, R.id.btn_register_confirm);
		waitForToast(string(R.string.register_success_1));
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerRefusesMalformedOrTakenPhoneAndWrongCode() {
		server();
		RegisterActivity register = open(RegisterActivity.class);
		Button verify = (Button) register.findViewById(R.id.btn_register_verify);
		// A seven-digit number fails the format check locally, before any request is sent.
		type(register, R.id.edit_register_phone, "1380013");
		click(register, R.id.btn_register_verify);
		assertEquals(string(R.string.register_phone_format_error), ShadowToast.getTextOfLatestToast());
		// The seeded phone is already registered, so the server refuses it and the button returns,
		// enabled, to its original label.
		type(register, R.id.edit_register_phone, PHONE);
		click(register, R.id.btn_register_verify);
		waitForToast(string(R.string.register_phone_disable));
		assertTrue(verify.isEnabled());
		assertEquals(string(R.string.register_get_verify), verify.getText().toString());

		String phone = newPhone();
		type(register, R.id.edit_register_phone, phone);
		click(register, R.id.btn_register_verify);
		waitFor(() -> server().lastSmsCode(phone) != null);
		// wrong() always gives a six-digit code different from the one sent.
		type(register, R.id.edit_register_verify, wrong(server().lastSmsCode(phone)));
		type(register, R.id.edit_register_password, "abc123");
		click(register, R.id.btn_register_confirm);
		waitForToast(string(R.string.register_failed));
		assertFalse(register.isFinishing());
	}

	@Test
	public void forgotPasswordResetsWithCodeFromOutbox() {
		// newUser registers through the server directly, so an SMS code for this phone already
		// exists.
		String phone = newUser("old123");
		ForgotPwActivity forgot = open(started(open(LoginActivity.class), R.id.text_login_forgot_pw));
		type(forgot, R.id.edit_forgot_pw_phone, phone);
		// The registration code is saved so the wait can tell when a new reset code arrives.
		String previous = server().lastSmsCode(phone);
		click(forgot, R.id.btn_forgot_pw_verify);
		assertFalse("no second code during the countdown", forgot.findViewById(R.id.btn_forgot_pw_verify).isEnabled());
		waitFor(() -> !server().lastSmsCode(phone).equals(previous));
		type(forgot, R.id.edit_forgot_pw_verify, wrong(server().lastSmsCode(phone)));
		type(forgot, R.id.edit_forgot_pw_pw, "new456");
		click(forgot, R.id.btn_forgot_pw_confirm);
		// A wrong code keeps the screen open, so the right code can then be typed on the same
		// screen.
		waitForToast(string(R.string.forgot_pw_verify_error));
		type(forgot, R.id.edit_forgot_pw_verify, server().lastSmsCode(phone));
		click(forgot, R.id.btn_forgot_pw_confirm);
		waitForToast(string(R.string.forgot_pw_success));
		assertTrue(forgot.isFinishing());
		// Logging in with the new password gives a status of "0" in the server's answer.
		assertEquals("0", loginAs(phone, "new456").getStatus());
	}

	@Test
	public void changePasswordStoresNewOneAfterRefusingMismatchAndWrongOld() {
		// A stored login makes the settings screen show the change-password entry.
		loginAs(newUser("old123"), "old123");
		UpdatePwActivity update = open(started(open(SettingActivity.class), R.id.rl_setting_update_pw));
		type(update, R.id.edit_update_pw_old, "old123");
		type(update, R.id.edit_update_pw_new, "new456");
		// The two new passwords differ, so the screen refuses locally with the mismatch toast.
		type(update, R.id.edit_update_pw_again_new, "new457");
		click(update, R.id.btn_update_pw_confirm);
		assertEquals(string(R.string.forgot_pw_pw_different), ShadowToast.getTextOfLatestToast());
		// The new passwords now match but the old one is wrong, so the server refuses the change.
		type(update, R.id.edit_update_pw_old, "bad");
		type(update, R.id.edit_update_pw_again_new, "new456");
		click(update, R.id.btn_update_pw_confirm);
		waitForToast(string(R.string.forgot_old_pw_error));
		type(update, R.id.edit_update_pw_old, "old123");
		click(update, R.id.btn_update_pw_confirm);
		waitForToast(string(R.string.forgot_pw_success));
		// After success, the stored login holds the new password.
		assertEquals("new456", stored().getPassword());
		// The fields are cleared after the success, so the test waits for the change.
		waitFor(() -> text(update, R.id.edit_update_pw_new).isEmpty());
		assertEquals("", text(update, R.id.edit_update_pw_old));
	}

	@Test
	public void logoutFromSettingsClearsStoredUser() {
		loginAs(PHONE, PASSWORD);
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.btn_setting_login_out);
		assertEquals(string(R.string.setting_is_login_out), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(string(R.string.setting_login_out_success));
		// Logging out empties the stored user's id and sets RESULT_OK for the caller.
		assertEquals("", stored().getId());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	@Test
	public void feedbackRefusesEmptyTextAndIsSentWhenLoggedIn() {
		loginAs(PHONE, PASSWORD);
		FeedBackActivity feedback = open(started(open(SettingActivity.class), R.id.rl_setting_suggest));
		// An empty text is refused with the hint, before anything is sent.
		click(feedback, R.id.btn_suggest_submit);
		assertEquals(string(R.string.feed_back_content_hint), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.edit_suggest_content, "加油站再多一些");
		click(feedback, R.id.btn_suggest_submit);
		waitForToast(string(R.string.feed_back_submit_success));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void settingsShowAccountEntriesAfterLoginFromFeedback() {
		server();
		SettingActivity settings = open(SettingActivity.class);
		// With no login stored in this test, the change-password entry is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_update_pw).getVisibility());
		// While logged out, the feedback entry starts the login screen instead of the feedback
		// screen.
		Intent login = started(settings, R.id.rl_setting_suggest);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		loginAs(PHONE, PASSWORD);
		// With a login stored and RESULT_OK returned, all three account entries become visible.
		shadowOf(settings).receiveResult(login, Activity.RESULT_OK, null);
		for (int id : new int[] { R.id.btn_setting_login_out, R.id.rl_setting_update_pw, R.id.rl_setting_oil_reregister }) {
			assertEquals(View.VISIBLE, settings.findViewById(id).getVisibility());
		}
	}

	private static UserEntity stored() {
		return LoginStore.loadUser(RuntimeEnvironment.getApplication());
	}

	/** Clicks the view and returns the activity it starts. */
	private static Intent started(Activity activity, int id) {
		click(activity, id);
		return waitForStarted(activity);
	}

	private static String wrong(String code) {
		// Any code other than "111111" maps to "111111", and "111111" maps to "222222", so the
		// result never equals the input.
		return code.equals("111111") ? "222222" : "111111";
	}
}
