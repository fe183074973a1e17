/*
 * Drives the traffic fine path from main menu entry 2. queryScreen opens the query screen, waits
 * until its five cities have loaded and types in the car. One test then walks from the query
 * through the fine list, the pay items and the pay screen to a paid bill; the other checks the
 * order in which missing fields are refused. Each screen is reached by opening the intent that the
 * screen before it started, and texts reads a row's or a window's text views in the order of the
 * ids given.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.choose;
import static com.talmevo.ninezero.AppTestSupport.click;
import static com.talmevo.ninezero.AppTestSupport.fromMenu;
import static com.talmevo.ninezero.AppTestSupport.open;
import static com.talmevo.ninezero.AppTestSupport.pull;
import static com.talmevo.ninezero.AppTestSupport.row;
import static com.talmevo.ninezero.AppTestSupport.string;
import static com.talmevo.ninezero.AppTestSupport.text;
import static com.talmevo.ninezero.AppTestSupport.type;
import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static com.talmevo.ninezero.AppTestSupport.waitForChoice;
import static com.talmevo.ninezero.AppTestSupport.waitForStarted;
import static com.talmevo.ninezero.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.library.StringIds;
import com.talmevo.library.ViewIds;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.activity.IllegaPayActivity;
import com.talmevo.ninezero.activity.IllegaPayListActivity;
import com.talmevo.ninezero.activity.IllegalListActivity;
import com.talmevo.ninezero.activity.IllegalProcessingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Traffic fines from the main menu: query, fine list, pay items, pay and bill. */
@RunWith(RobolectricTestRunner.class)
public class TrafficFineTest {

	@After
	public void closeActivities() {
		AppTestSupport.closeActivities();
	}

	@Test
	public void queriesFinesPicksAnItemPaysAndCreatesTheBill() {
		// Logging in first gives the user id that the pay URL is checked for.
		String userId = AppTestSupport.loginAs(AppTestSupport.PHONE, AppTestSupport.PASSWORD).getId();
		// The plate is typed without the 粤 that the pay screen later shows in front of it.
		IllegalProcessingActivity query = queryScreen("A12345", "E1234567", "LSKYR1AQ9TL409064");
		click(query, R.id.btn_illegal_car_type);
		// Car type option 1 is the one the pay screen later shows as 小型汽车.
		choose(1);
		click(query, R.id.btn_illegal_city);
		// City option 0 is 广州, as queryScreen checks.
		choose(0);
		click(query, R.id.btn_illegal_query);

		IllegalListActivity list = open(waitForStarted(query));
		ListView fines = (ListView) list.findViewById(R.id.list_illega_list);
		assertEquals(2, fines.getAdapter().getCount());
		// Row 1 is the second of the two fines.
		View row = row(fines, 1);
		List<String> texts = texts(row, R.id.text_list_item_7_right_1, R.id.text_list_item_7_right_2,
				R.id.text_list_item_7_right_3, R.id.text_list_item_7_right_4, R.id.text_list_item_7_right_5,
				R.id.text_list_item_7_right_6, R.id.text_list_item_7_right_7, R.id.text_list_item_7_right_8,
				R.id.text_list_item_7_right_9);
		// These are the nine right-hand texts of the row, read in id order from 1 to 9.
		assertEquals(Arrays.asList("440106100012345602", "广州", "机动车违反规定停放、临时停车，驾驶人不在现场的", "20",
				"可代缴", "2024-06-12 17:45:00", "150", "0", "环市东路与淘金路交叉口"), texts);
		// The pay items open from the row's bottom button, not from a click on the row itself.
		row.findViewById(R.id.btn_list_item_7_bottom).performClick();

		IllegaPayListActivity items = open(waitForStarted(list));
		XListView itemList = (XListView) items.findViewById(R.id.list_illega_pay_list);
		// the two gateway items between the list's header and footer
		waitFor(() -> itemList.getAdapter().getCount() == 4);
		TextView hint = (TextView) items.findViewById(ViewIds.text_list_header_hint);
		// Pulling the list shows the loading hint at once. When the refresh ends, the hint is back
		// to normal and the count is still four, so a refresh does not add the items twice.
		pull(itemList, 400);
		assertEquals(string(StringIds.text_list_header_hint_loading), hint.getText().toString());
		waitFor(() -> hint.getText().toString().equals(string(StringIds.text_list_header_hint_normal)));
		assertEquals(4, itemList.getAdapter().getCount());
		// With the header at position 0, position 2 is the second gateway item.
		itemList.performItemClick(null, 2, 2);

		IllegaPayActivity pay = open(waitForStarted(items));
		assertEquals(Arrays.asList("粤A12345", "E1234567", "LSKYR1AQ9TL409064", "小型汽车", "440106100012345602",
				"150", "20", "U2024061200002", "T4401"),
				texts(pay.getWindow().getDecorView(), R.id.text_illegal_pay_car_no, R.id.text_illegal_pay_engine, R.id.text_illegal_pay_frame_no,
						R.id.text_illegal_pay_car_type, R.id.text_illegal_pay_illegal_no, R.id.text_illegal_pay_money,
						R.id.text_illegal_pay_overdue, R.id.text_illegal_pay_query, R.id.text_illegal_pay_no));
		click(pay, R.id.btn_illega_submit);
		// Option 0 starts the web page for a result with request code 1.
		choose(0);
		IntentForResult web = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(1, web.requestCode);
		// The money of 170 is the sum of the 150 and the 20 shown on the pay screen.
		assertTrue(web.intent.getStringExtra("url").contains("/pay/trafficFine/web?userId=" + userId
				+ "&carNo=%E7%B2%A4A12345&money=170"));
		int result = AppTestSupport.payOnWebPage(web.intent);
		// The result from the page is passed on unchanged and is not checked here.
		shadowOf(pay).receiveResult(web.intent, result, null);
		waitForToast("生成订单成功");
	}

	@Test
	public void queryRefusesMissingInputInOrderAndShowsTheServersRefusal() {
		IllegalProcessingActivity query = queryScreen("", "", "");
		// Each step fills in exactly the field that was just refused, so the messages show the
		// order of the checks: plate, engine, chassis, car type, then city.
		refused(query, R.string.illegal_car_number_hint);
		type(query, R.id.edit_illegal_car_number, "A12345");
		refused(query, R.string.illegal_engine_number_hint);
		type(query, R.id.edit_illegal_engine_number, "E0000000");
		refused(query, R.string.illegal_chassis_number_hint);
		type(query, R.id.edit_illegal_chassis_number, "LSKYR1AQ9TL409064");
		refused(query, R.string.illegal_car_type_hint);
		click(query, R.id.btn_illegal_car_type);
		choose(1);
		refused(query, R.string.illegal_city_hint);
		// a wrong engine number: the server finds no such car
		click(query, R.id.btn_illegal_city);
		choose(0);
		click(query, R.id.btn_illegal_query);
		waitForToast(string(R.string.illegal_query_error));
		// The server's refusal starts no further screen.
		assertEquals(null, shadowOf(query).getNextStartedActivity());
	}

	/** The query screen from the main menu, its cities of province 19 loaded, the car typed in. */
	private static IllegalProcessingActivity queryScreen(String carNo, String engineNo, String frameNo) {
		AppTestSupport.server();
		IllegalProcessingActivity query = fromMenu(2, IllegalProcessingActivity.class);
		// the city list opens once the cities have come
		waitFor(() -> {
			// The click sits inside the polled condition, so it is repeated on each check until a
			// dialog exists.
			click(query, R.id.btn_illegal_city);
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		AlertDialog cities = waitForChoice();
		assertEquals("广州", cities.getListView().getAdapter().getItem(0));
		assertEquals(5, cities.getListView().getAdapter().getCount());
		// Closed without a choice so that no city is set; the second test relies on this to get
		// the city hint.
		cities.dismiss();
		// Empty strings leave the fields empty, which the second test needs.
		type(query, R.id.edit_illegal_car_number, carNo);
		type(query, R.id.edit_illegal_engine_number, engineNo);
		type(query, R.id.edit_illegal_chassis_number, frameNo);
		return query;
	}

	private static void refused(IllegalProcessingActivity query, int message) {
		// Clicks the query button and waits for the toast of the given string resource.
		click(query, R.id.btn_illegal_query);
		waitForToast(string(message));
	}

	private static List<String> texts(View root, int... ids) {
		List<String> texts = new ArrayList<>();
		// Reads the text of each id under root in the order given; passing no ids gives an empty
		// list.
		for (int id : ids) {
			texts.add(text(root, id));
		}
		return texts;
	}
}
