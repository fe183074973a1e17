/*
 * Drives the welcome, main and settings screens under Robolectric and checks where each tap leads,
 * mostly by reading the class name of the next started intent. Each test sets up the session
 * through AppTestSupport first. loginAs leaves a stored logged-in user, while server() alone
 * leaves none, so the same views can be checked on both routes. The banner tests depend on the
 * ninezero.host system property; one test points it at an unreachable address and restores it in a
 * finally block, so later tests reach the backend again.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.ninezero.activity.*;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.view.CircleMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Welcome auto-login, the main screen (circle menu, banners, bottom bar) and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The stored user is saved with a balance of "stale". The welcome screen must log in again
	 * with the stored card number and password and overwrite the stored copy, so the reloaded user
	 * shows the backend's "520.00" and keeps the same credentials.
	 */
	@Test
	public void welcomeLogsInAgainWithStoredUser() {
		UserEntity stored = loginAs(PHONE, PASSWORD);
		stored.setBalance("stale");
		LoginStore.saveUser(RuntimeEnvironment.getApplication(), stored);
		WelcomeActivity welcome = open(WelcomeActivity.class);
		assertEquals(MainActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
		UserEntity fresh = LoginStore.loadUser(RuntimeEnvironment.getApplication());
		assertEquals("520.00", fresh.getBalance());
		assertEquals(PHONE, fresh.getCardNumber());
		assertEquals(PASSWORD, fresh.getPassword());
	}

	/**
	 * Menu child 0 is the centre and children 1 to 5 are the items, so entry i of targets is
	 * checked against child i + 1. For example, child 3 must open PhoneFeeChargingActivity.
	 */
	@Test
	public void circleMenuRoutesItemsAndCentre() {
		loginAs(PHONE, PASSWORD);
		MainActivity main = open(MainActivity.class);
		Class<?>[] targets = { QueryActivity.class, IllegalProcessingActivity.class,
				PhoneFeeChargingActivity.class, ShopActivity.class, GameCardActivity.class };
		for (int i = 0; i < targets.length; i++) {
			menu(main).getChildAt(i + 1).performClick();
			assertEquals(targets[i].getName(), nextName(main));
		}
		menu(main).getChildAt(0).performClick();
		assertEquals(OilCardRechargeActivity.class.getName(), nextName(main));
	}

	/**
	 * With no stored user, two menu children and the left bottom-bar text each start LoginActivity
	 * for result with request code 1, not their own screen.
	 */
	@Test
	public void menuAndBottomBarAskLoggedOutUserToLogIn() {
		server();
		MainActivity main = open(MainActivity.class);
		View[] needLogin = { menu(main).getChildAt(1), menu(main).getChildAt(0), main.findViewById(R.id.text_main_left) };
		for (View view : needLogin) {
			view.performClick();
			ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(1, login.requestCode);
		}

		// the login result reloads the user; one with no oil card is sent to add one
		UserEntity user = loginAs(PHONE, PASSWORD);
		// The user is saved before the result arrives, so the reload that RESULT_OK triggers sees
		// the empty oil card. Afterwards item 1 opens QueryActivity directly, which shows the
		// login gate is gone.
		user.setOilCard("");
		LoginStore.saveUser(main, user);
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
		menu(main).getChildAt(0).performClick();
		assertEquals(string(R.string.setting_oil_reregister_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(AddOilCardActivity.class.getName(), nextName(main));
		menu(main).getChildAt(1).performClick();
		assertEquals(QueryActivity.class.getName(), nextName(main));
	}

	/**
	 * The pager stays hidden until the banner request finishes. The backend answer gives three
	 * pages and three indicator children.
	 */
	@Test
	public void bannersComeFromBackendAndOpenTheirTargets() {
		server();
		MainActivity main = open(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main_banner);
		waitFor(() -> pager.getVisibility() == View.VISIBLE);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.rg_main_banner)).getChildCount());

		Set<String> opened = new HashSet<>();
		Intent web = null;
		// Pages 0 and 2 are shown in turn, and every child the pager holds at that moment is
		// tapped. The union of opened class names must therefore cover all three banners. The
		// intent that carries a url extra is kept for the web banner checks below.
		for (int page : new int[] { 0, 2 }) {
			pager.setCurrentItem(page, false);
			waitFor(() -> pager.getChildCount() == 2);
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).findViewById(R.id.img_viewpager).performClick();
				Intent intent = waitForStarted(main);
				opened.add(intent.getComponent().getClassName());
				web = intent.hasExtra("url") ? intent : web;
			}
		}
		assertEquals(Set.of(OilCardRechargeActivity.class.getName(), LocationActivity.class.getName(),
				WebActivity.class.getName()), opened);
		assertTrue(web.getStringExtra("url").endsWith("/NineZero/pages/invite.html"));
		assertEquals("邀请好友办卡返利", web.getStringExtra("title"));
	}

	/**
	 * Port 1 on the loopback address gets no answer, so the banner request fails and the screen
	 * must show its two built-in banners.
	 */
	@Test
	public void bannersFallBackToBuiltInTwoWhenRequestFails() {
		server();
		String host = System.getProperty("ninezero.host");
		System.setProperty("ninezero.host", "http://127.0.0.1:1");
		try {
			MainActivity main = open(MainActivity.class);
			ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main_banner);
			waitFor(() -> pager.getVisibility() == View.VISIBLE);
			assertEquals(2, pager.getAdapter().getCount());
			assertEquals(2, ((ViewGroup) main.findViewById(R.id.rg_main_banner)).getChildCount());
		} finally {
			System.setProperty("ninezero.host", host);
		}
	}

	/**
	 * Left opens the personal screen and middle opens the map. Right starts settings for result
	 * with request code 1, the same code the login gate uses.
	 */
	@Test
	public void bottomBarOpensPersonalInfoMapAndSettings() {
		loginAs(PHONE, PASSWORD);
		MainActivity main = open(MainActivity.class);
		click(main, R.id.text_main_left);
		assertEquals(PersionalActivity.class.getName(), nextName(main));
		click(main, R.id.text_main_mid);
		assertEquals(LocationActivity.class.getName(), nextName(main));
		click(main, R.id.text_main_right);
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1, settings.requestCode);
	}

	/**
	 * With a user logged in, the logout button is visible and share starts a chooser. On the about
	 * screen, the phone text starts ACTION_CALL with the tel URI and the web text opens
	 * WebActivity titled with about_web_title.
	 */
	@Test
	public void settingsShowVersionShareAndAbout() {
		loginAs(PHONE, PASSWORD);
		SettingActivity settings = open(SettingActivity.class);
		assertEquals("V1.0", text(settings, R.id.text_setting_version));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_setting_login_out).getVisibility());
		click(settings, R.id.rl_setting_share);
		assertEquals(Intent.ACTION_CHOOSER, waitForStarted(settings).getAction());

		click(settings, R.id.rl_setting_about_us);
		AboutActivity about = open(waitForStarted(settings));
		click(about, R.id.text_about_phone);
		Intent call = waitForStarted(about);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-0000-000", call.getDataString());
		click(about, R.id.text_about_web);
		WebActivity site = open(waitForStarted(about));
		assertEquals(string(R.string.about_web_title), text(site, R.id.text_head_title));
	}

	/**
	 * When logged out, the logout, change-password and oil-card rows are GONE, and the suggest row
	 * starts LoginActivity for result.
	 */
	@Test
	public void settingsHideLoggedInRowsWhenLoggedOut() {
		server();
		SettingActivity settings = open(SettingActivity.class);
		for (int id : new int[] { R.id.btn_setting_login_out, R.id.rl_setting_update_pw, R.id.rl_setting_oil_reregister }) {
			assertEquals(View.GONE, settings.findViewById(id).getVisibility());
		}
		click(settings, R.id.rl_setting_suggest);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Child 0 of this layout is the centre button and children 1 to 5 are the menu items.
	 */
	private static CircleMenuLayout menu(MainActivity main) {
		return (CircleMenuLayout) main.findViewById(R.id.cml_main_menu);
	}

	private static String nextName(Activity activity) {
		return waitForStarted(activity).getComponent().getClassName();
	}
}
