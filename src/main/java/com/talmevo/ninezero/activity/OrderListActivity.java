/*
 * Shows a paged list of orders for the userId passed in the intent, under the title from the
 * intent or a default earnings title. The total-money row is shown only when the title equals that
 * default text. requestOrders sends the request for a page with a refresh flag, and separate
 * response, error and refresh listeners receive this activity. Pull-to-refresh starts enabled and
 * load-more starts disabled. formatMoney shortens long decimal parts of money strings.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.FourTextAdapter;
import com.talmevo.ninezero.entity.OrderListResult;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends UserActivity {

	private Button backButton;
	private TextView titleView;

	XListView orderListView;
	List<Map<String, Object>> orderData;
	TextView totalMoneyText;
	private TextView totalMoneyTitleText;
	FourTextAdapter orderAdapter;
	private String userId; // user id

	/**
	 * Pages start at 1, and the first load uses this value with refresh set to true.
	 */
	int pageIndex = 1;
	Handler handler = new OrderListHandler(this);
	private String title;
	String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initViews();
		loadFirstPage();
	}

	private void loadFirstPage() {
		requestOrders(pageIndex, true);
	}

	private void initViews() {
		orderData = new ArrayList<Map<String, Object>>();
		userId = getIntent().getStringExtra("userId");
		title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.query_total_earnings);
		}
		titleView = (TextView) findViewById(R.id.text_head_title);
		titleView.setText(title);

		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		totalMoneyText = (TextView) findViewById(R.id.text_order_list_total_money);
		totalMoneyTitleText = (TextView) findViewById(R.id.text_order_list_total_money_title);
		// The check compares text, so a passed-in title equal to the default string still shows
		// the totals.
		if (!TextUtils.equals(title, getString(R.string.query_total_earnings))) {
			totalMoneyText.setVisibility(View.GONE);
			totalMoneyTitleText.setVisibility(View.GONE);
		}
		orderAdapter = new FourTextAdapter(context, orderData);

		orderListView = (XListView) findViewById(R.id.list_order_list);
		orderListView.setPullRefreshEnable(true);
		orderListView.setPullLoadEnable(false);
		orderListView.setAdapter(orderAdapter);
		orderListView
				.setXListViewListener(new OrderListRefreshListener(this));
	}

	void requestOrders(int pageIndex, boolean refresh) {
		// No request is sent and nothing is shown when no user is logged in. The list is requested
		// for the intent's userId, not the logged-in user's id, together with that user's default
		// code.
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			GsonRequest<OrderListResult> orderRequest = new GsonRequest<OrderListResult>(
					ApiUrls.getDisOrderListUrl(userId, pageIndex,
							user.getDefaultCode()), OrderListResult.class,
					new OrderListResponseListener(this, refresh),
					new OrderListErrorListener(this));
			addRequest(orderRequest, R.string.no_net, true);
		}
	}

	/**
	 * formatMoney, cuts the part after the dot to two digits when it has
	 * more than three, eg. 12.345678 ---&gt;&gt;12.34
	 */
	final String formatMoney(String money) {
		// money must be non-null. For "12.345678", after is ".345678" (length 7), which is cut to
		// ".34", giving "12.34". "12.345" has length 4 and stays unchanged. Digits are dropped
		// without rounding, so "1.9999" becomes "1.99".
		if (money.contains(".")) {
			String after = money
					.substring(money.lastIndexOf("."), money.length());
			after = after.length() > 4 ? after.substring(0, 3) : after;
			money = money.substring(0, money.lastIndexOf(".")) + after;
		}
		return money;
	}
}
