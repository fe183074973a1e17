/*
 * Oil-card top-up screen: a grid of four fixed amounts with their sale prices, a radio group for
 * the user's own card or another card, and WeChat or Alipay payment. startPayment hides the
 * keyboard and checks that card and amount are both present. For WeChat it requests a pay order,
 * and startWxPay turns the returned OilPay into a PayReq sent through wxApi, with onPayResult
 * reporting the outcome. For Alipay it opens WebActivity with request code 1, and onActivityResult
 * reports that outcome. The listener objects are given this activity and work on its
 * package-private fields.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.DateUtils;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.HeaderFooterAdapter;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.url.ApiUrls;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OilCardRechargeActivity extends WxPayActivity {
	private Button backButton;
	private TextView titleView, oilCardText;

	private GridView amountGrid;
	private RadioGroup rechargeTypeGroup;
	View divider;
	LinearLayout othersCardLayout;
	EditText othersCardInput;
	private LinearLayout weixinLayout, alipayLayout;

	boolean ownCardSelected = true;
	String oilCardNumber;

	/**
	 * Index i in this array, in amountPrices and in getAmountValue's cases must all refer to the
	 * same amount.
	 */
	private String[] amountLabels = { "100元", "300元", "500元", "1000元" };
	private String[] amountPrices = { "售价96元", "售价288元", "售价480元", "售价960元" };
	private List<Map<String, Object>> amountData;
	HeaderFooterAdapter amountAdapter;
	/**
	 * -1 means no amount has been chosen yet.
	 */
	int selectedIndex = -1;

	View.OnClickListener clickListener = new OilCardRechargeClickListener(this);
	RadioGroup.OnCheckedChangeListener checkedListener = new RechargeTargetListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new OilCardItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_card_recharge);
		initViews();
	}

	private void initViews() {
		amountData = new ArrayList<Map<String, Object>>();
		fillAmountData();

		titleView = (TextView) findViewById(R.id.text_head_title);
		titleView.setText(R.string.oil_card_title);

		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(clickListener);

		rechargeTypeGroup = (RadioGroup) findViewById(R.id.rg_oil_card_recharge_type);
		rechargeTypeGroup.setOnCheckedChangeListener(checkedListener);
		othersCardLayout = (LinearLayout) findViewById(R.id.ll_oil_card_others_card_number);

		amountAdapter = new HeaderFooterAdapter(context, amountData, true);
		amountGrid = (GridView) findViewById(R.id.gv_oil_card_recharge_money);
		amountGrid.setAdapter(amountAdapter);
		amountGrid.setOnItemClickListener(itemClickListener);

		othersCardInput = (EditText) findViewById(R.id.edit_oil_card_others_card_number);

		weixinLayout = (LinearLayout) findViewById(R.id.ll_oil_card_weixin);
		weixinLayout.setOnClickListener(clickListener);
		alipayLayout = (LinearLayout) findViewById(R.id.ll_oil_card_alipay);
		alipayLayout.setOnClickListener(clickListener);

		divider = findViewById(R.id.v_oil_card_driver_2);
		oilCardText = (TextView) findViewById(R.id.text_oil_card_card);
		// The card text is set only for a logged-in user. A stored number "5678" shows as "1000
		// 1144 000 5678", and an empty one shows "".
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			oilCardNumber = user.getOilCard();
			oilCardText
					.setText(TextUtils.isEmpty(oilCardNumber) ? "" : "1000 1144 000 "
							+ oilCardNumber);
		}
	}

	private void fillAmountData() {
		final int size = amountLabels.length;
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Each grid cell is a map with the keys "header" and "footer" that the adapter is
			// given.
			map.put("header", amountLabels[i]);
			map.put("footer", amountPrices[i]);
			amountData.add(map);
		}
	}

	void startPayment(String cardNumber, String money,
			boolean isWeixinPay) {
		KeyboardUtils.hideKeyboard(this);
		if (validateRechargeInput(cardNumber, money)) {
			if (isWeixinPay) {
				requestPayOrder(cardNumber, money);
			} else {
				openAlipayWeb(cardNumber, money);
			}
		}
	}

	private void requestPayOrder(String cardNumber, String money) {
		StringRequest payRequest = new StringRequest(
				ApiUrls.getOilCardPayUrl(cardNumber, money),
				new PayOrderResponseListener(this),
				new PayOrderErrorListener(this));
		addRequest(payRequest, R.string.no_net, true);
	}

	void startWxPay(OilPay oilPay) {
		// A null order shows a failure toast. Otherwise its seven fields are copied into the
		// PayReq and the request is sent. dismissProgress is reached only on this non-null path.
		if (oilPay == null) {
			showToastRes(R.string.oil_card_order_failed);
		} else {
			PayReq req = new PayReq();
			req.appId = oilPay.getAppId();
			req.partnerId = oilPay.getPartnerid();
			req.prepayId = oilPay.getPrepayid();
			req.packageValue = oilPay.getPackageValue();
			req.nonceStr = oilPay.getNonceStr();
			req.timeStamp = oilPay.getTimeStamp();
			req.sign = oilPay.getSign();

			wxApi.sendReq(req);
			dismissProgress();
		}
	}

	private void openAlipayWeb(String cardNumber, String money) {
		// The arguments go in the order time, money, card, unlike this method's parameters. The
		// time is formatted as yyyyMMddHHmmss, which gives 14 digits.
		openActivityForResultWithExtra(WebActivity.class, "url",
				ApiUrls.getOilCardWebPayUrl(DateUtils.formatCurrentTime("yyyyMMddHHmmss"), money, cardNumber),
				1);
	}

	@Override
	public void onPayResult(int errCode) {
		switch (errCode) {
		// These follow the WeChat SDK codes: 0 is success, -2 is a user cancel and -1 is an error.
		// Any other code shows nothing.
		case 0:
			showToastRes(R.string.oil_card_pay_success);
			break;
		case -2: // canceled
			showToastRes(R.string.oil_card_pay_cancel);
			break;
		case -1: // failed
			showToastRes(R.string.oil_card_pay_failed);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the Alipay web page. Only RESULT_OK clears the other-card field;
		// RESULT_CANCELED is reported as a failure, and other results show nothing.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// success
				showToastRes(R.string.oil_card_pay_success);
				othersCardInput.setText("");
			} else if (resultCode == RESULT_CANCELED) {
				// failed
				showToastRes(R.string.oil_card_pay_failed);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	String getAmountValue(int position) {
		// Maps a grid position to its face value, then applies the rate below. Position 1 gives
		// 300 × 0.96 = 288.0, returned as "288.0". Any other position, including -1, gives "0.0".
		// That string is non-empty, so it passes validateRechargeInput.
		double money = 0.0;
		switch (position) {
		case 0:
			money = 100d;
			break;
		case 1:
			money = 300d;
			break;
		case 2:
			money = 500d;
			break;
		case 3:
			money = 1000d;
			break;
		default:
			break;
		}
		// With this rate the result matches the sale price shown in amountPrices for the same
		// position.
		final double rate = 0.96;
		return String.valueOf(rate * money);
	}

	private boolean validateRechargeInput(String cardNumber, String money) {
		boolean validated = false;
		// The card is checked before the amount, so only one toast appears even when both are
		// empty.
		if (TextUtils.isEmpty(cardNumber)) {
			showToastRes(R.string.oil_card_pay_number);
		} else if (TextUtils.isEmpty(money)) {
			showToastRes(R.string.oil_card_pay_money);
		} else {
			validated = true;
		}
		return validated;
	}

}
