/*
 * Checks the rebate query screen's totals, its month filter and error handling, and the order and
 * member lists it opens, with the seeded user logged in before each test. Expected all-time
 * figures are fetched through json from the same API URLs the screen uses, so orders added by
 * other tests do not break the comparison. Totals are counted up on screen by a background thread,
 * which waitForFirstAnswer waits out and Recorder records. pickMonth drives the date dialog
 * filter, and paidOrder creates and pays a 1.00 order to change a member's sum.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmevo.library.ViewIds;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.activity.LevelActivity;
import com.talmevo.ninezero.activity.OrderListActivity;
import com.talmevo.ninezero.activity.QueryActivity;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebate query, levels and order lists of the seeded user (members: 李四 level one, 王五 level two).
 * Other tests may add members' orders, so all-time figures are compared with the server's answer;
 * the month 2024-06 holds only seeded orders (700.00, rebate 29.00).
 */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {
	/**
	 * The logged-in user, whose default code goes into every API URL built here.
	 */
	private UserEntity user;

	@Before
	public void logIn() {
		user = loginAs(PHONE, PASSWORD);
	}

	@Test
	public void queryShowsTotalsAndMembers() {
		JsonObject expected = json(ApiUrls.getDisRateMoneyUrl("1", "", "", user.getDefaultCode()));
		QueryActivity query = fromMenu(1, QueryActivity.class);
		// The screen shows only the whole-number part of the total: an answer of "700.00" gives
		// "700".
		String end = String.valueOf((int) Double.parseDouble(expected.get("accountDisUser").getAsString()));
		waitFor(() -> end.equals(text(query, R.id.text_query_total_money)));
		int one = expected.get("levelOne").getAsInt();
		int two = expected.get("levelTwo").getAsInt();
		assertTotals(query, end, expected.get("monthDisUserNum").getAsString(), one, two);
	}

	@Test
	public void filterReloadsForMonthCountedUpOneRequestAtATime() {
		QueryActivity query = fromMenu(1, QueryActivity.class);
		TextView noTake = (TextView) query.findViewById(R.id.text_query_no_take_2);
		// Waiting until the first count-up ends keeps its figures out of the recorder added next.
		waitForFirstAnswer(noTake);
		List<String> shown = new ArrayList<String>();
		((TextView) query.findViewById(R.id.text_query_total_money)).addTextChangedListener(new Recorder(shown));
		// The second pick comes while June loads and is dropped, so only June's figures appear;
		// the later pick of May then loads normally.
		pickMonth(query, 2024, 6);
		pickMonth(query, 2024, 5); // ignored while June is loading
		waitFor(() -> "29.00".equals(noTake.getText().toString()));
		waitFor(() -> "700".equals(text(query, R.id.text_query_total_money)));
		// Counting 700 in steps of 17 gives 40 values up to 680 (17 x 40) plus the final 700, so
		// 41 texts.
		assertEquals(41, shown.size()); // counted up: 17, 34, ... 680, then 700
		assertEquals("17", shown.get(0));
		pickMonth(query, 2024, 5);
		waitFor(() -> "17.00".equals(noTake.getText().toString()));
		waitFor(() -> "400".equals(text(query, R.id.text_query_total_money)));
	}

	@Test
	public void failedQueryShowsZerosAndMessage() {
		QueryActivity query = fromMenu(1, QueryActivity.class);
		TextView noTake = (TextView) query.findViewById(R.id.text_query_no_take_2);
		waitForFirstAnswer(noTake);
		String host = System.getProperty("ninezero.host");
		// Nothing answers on port 1 of localhost, so the next request fails; the finally restores
		// the host so later requests and tests reach the server.
		System.setProperty("ninezero.host", "http://127.0.0.1:1");
		try {
			pickMonth(query, 2024, 6);
			waitForToast(string(R.string.query_get_failed));
		} finally {
			System.setProperty("ninezero.host", host);
		}
		waitFor(() -> "0".equals(text(query, R.id.text_query_total_money)));
		assertTotals(query, "0", "0", 0, 0);
		pickMonth(query, 2024, 6); // the filter works again after a failure
		waitFor(() -> "29.00".equals(noTake.getText().toString()));

		// an answer other than status 1 (the stored code is not the user's)
		ShadowToast.reset();
		// A default code that is not the user's makes the server answer with a status other than
		// 1.
		user.setDefaultCode("000000");
		LoginStore.saveUser(RuntimeEnvironment.getApplication(), user);
		QueryActivity refused = open(QueryActivity.class);
		waitForToast(string(R.string.query_get_failed));
		waitFor(() -> "0".equals(text(refused, R.id.text_query_total_money)));
		assertTotals(refused, "0", "0", 0, 0);
	}

	@Test
	public void totalRowListsPaidOrdersPagedAndRefreshed() {
		List<String> mine = new ArrayList<String>();
		// Ten paid orders by user 3 give the list a full first page, so load-more is offered.
		for (int i = 0; i < 10; i++) {
			mine.add(paidOrder("3"));
		}
		QueryActivity query = fromMenu(1, QueryActivity.class);
		click(query, R.id.ll_query_total_money);
		Intent intent = waitForStarted(query);
		// The total row opens the order list for the logged-in user's id 1.
		assertEquals("1", intent.getStringExtra("userId"));
		OrderListActivity orders = open(intent);
		XListView list = (XListView) orders.findViewById(R.id.list_order_list);
		// Index 0 is the list header and the last index the footer, so 12 means 10 order rows on
		// the first page.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(string(R.string.query_total_earnings), text(orders, R.id.text_head_title));
		String account = json(ApiUrls.getDisOrderListUrl("1", 1, user.getDefaultCode())).get("accountPrice").getAsString();
		waitFor(() -> account.equals(text(orders, R.id.text_order_list_total_money)));
		View row = row(list, 1);
		String number = text(row, R.id.text_list_item_6_left_1);
		assertTrue(number.startsWith(string(R.string.order_number)));
		// The shown text is the order-number label followed by the number, so stripping the label
		// must give one of the ten orders just made.
		assertTrue(mine.contains(number.substring(string(R.string.order_number).length())));
		assertEquals("王五", text(row, R.id.text_list_item_6_right_2));
		// Each of those orders is 1.00 and comes from a second-level member.
		assertEquals("1.00", text(row, R.id.text_list_item_6_right_3));
		assertEquals("二级", text(row, R.id.text_list_item_6_right_4));

		for (int round = 0; round < 2; round++) { // the header closes after a refresh, so pulls repeat
			// Row 11 is the footer; clicking it loads the next page.
			row(list, 11).performClick(); // load more: the footer turned on by isMore
			waitFor(() -> list.getAdapter().getCount() > 12);
			View footer = row(list, list.getAdapter().getCount() - 1); // the last page turns load-more off
			assertEquals(View.GONE, footer.findViewById(ViewIds.rl_list_footer_content).getVisibility());
			// A pull of 400 refreshes the list back to its first page of 10 rows.
			pull(list, 400);
			waitFor(() -> list.getAdapter().getCount() == 12);
		}
	}

	@Test
	public void levelsListMembersAndOpenTheirOrders() {
		QueryActivity query = fromMenu(1, QueryActivity.class);
		click(query, R.id.rl_query_two_level);
		LevelActivity levels = open(waitForStarted(query));
		RadioButton one = (RadioButton) levels.findViewById(R.id.rb_level_one);
		RadioButton two = (RadioButton) levels.findViewById(R.id.rb_level_two);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) levels.findViewById(R.id.vp_level);
		// Tapping the level-two count opens the levels page on its second tab.
		assertTrue(two.isChecked() && pager.getCurrentItem() == 1);
		// The radio buttons and the pager stay in step in both directions.
		one.setChecked(true);
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(two.isChecked());

		checkMember(levels, R.id.list_level_one, "李四", ApiUrls.getDisUserLevelOneUrl("1", user.getDefaultCode()));
		ListView members = checkMember(levels, R.id.list_level_two, "王五",
				ApiUrls.getDisUserLevelTwoUrl("1", user.getDefaultCode()));
		// Clicking the first member row, index 1 after the header, opens that member's orders with
		// their id 3.
		members.performItemClick(row(members, 1), 1, 1);
		Intent intent = waitForStarted(levels);
		assertEquals("3", intent.getStringExtra("userId"));
		OrderListActivity orders = open(intent);
		assertEquals(string(R.string.level_earnings_title), text(orders, R.id.text_head_title));
		// A member's order list has no total line.
		assertEquals(View.GONE, orders.findViewById(R.id.text_order_list_total_money).getVisibility());
		XListView list = (XListView) orders.findViewById(R.id.list_order_list);
		waitFor(() -> list.getAdapter().getCount() > 3);
		// Header and footer are skipped; every row between them belongs to the member.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			assertEquals("王五", text(row(list, i), R.id.text_list_item_6_right_2));
		}
	}

	/** The member's row shows avatar, nickname and earnings; a pull after a new paid order shows the new sum. */
	private ListView checkMember(Activity levels, int listId, String name, String url) {
		XListView list = (XListView) levels.findViewById(listId);
		// More than 2 means header, footer and at least one member row.
		waitFor(() -> list.getAdapter().getCount() > 2);
		JsonObject member = json(url).getAsJsonArray("result").get(0).getAsJsonObject();
		View row = row(list, 1);
		assertEquals(name, text(row, R.id.text_list_item_3_left_header));
		assertEquals(string(R.string.level_earnings) + member.get("sumPrice").getAsString(),
				text(row, R.id.text_list_item_3_left_footer));
		assertTrue(row.findViewById(R.id.img_list_item_3_left) != null);
		// A new paid order by this member raises their sum on the server; the expected text is
		// read again after it, and a pull must show it.
		paidOrder(member.get("disId").getAsString());
		String sum = string(R.string.level_earnings)
				+ json(url).getAsJsonArray("result").get(0).getAsJsonObject().get("sumPrice").getAsString();
		pull(list, 400);
		waitFor(() -> sum.equals(text(row(list, 1), R.id.text_list_item_3_left_footer)));
		return list;
	}

	private static void assertTotals(Activity query, String total, String noTake, int one, int two) {
		assertEquals(total, text(query, R.id.text_query_total_money));
		assertEquals(noTake, text(query, R.id.text_query_no_take_2));
		assertEquals(one + string(R.string.query_man), text(query, R.id.text_query_one_level));
		assertEquals(two + string(R.string.query_man), text(query, R.id.text_query_two_level));
		// The member count is the sum of both levels: one 1 and two 1 give "(2)" after the my-vip
		// label.
		assertEquals(string(R.string.query_my_vip) + "(" + (one + two) + ")", text(query, R.id.text_qurey_totle_level));
	}

	/**
	 * Waits for the screen's first answer, then until its count-up thread has posted the last
	 * figure, and shows it.
	 */
	private static void waitForFirstAnswer(TextView noTake) {
		waitFor(() -> noTake.getText().length() > 0);
		// The count-up runs on its own thread class, so the wait lasts until no live thread of
		// that class remains.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getClass().getSimpleName().equals("CountUpThread")));
		// The last figure was posted to the main looper; idling runs it so the text is final.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the filter and picks the month in the date dialog (delivered when the looper next runs). */
	private static void pickMonth(Activity query, int year, int month) {
		query.findViewById(R.id.img_head_right).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The dialog counts months from 0, so June is passed as 5, on day 1.
		dialog.updateDate(year, month - 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A game top-up of 1.00 by the user, paid. */
	private static String paidOrder(String userId) {
		// With the flag set the pay URL answers JSON holding the new order's number; the server is
		// then told that order is paid.
		String number = json(ApiUrls.getGamePayUrl(userId, "1.00", "12345", true)).get("orderNumber").getAsString();
		server().markPaid(number);
		return number;
	}

	private static JsonObject json(String url) {
		// Fetches the URL and parses the whole answer as one JSON object.
		return JsonParser.parseString(get(url)).getAsJsonObject();
	}

	private static final class Recorder implements TextWatcher {
		private final List<String> shown;

		Recorder(List<String> shown) {
			this.shown = shown;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// Each change of the watched text is recorded, which captures every figure of the
			// count-up.
			shown.add(s.toString());
		}
	}
}
