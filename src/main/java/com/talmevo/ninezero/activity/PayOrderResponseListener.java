/*
 * Reads the pay-order reply as JSON and hands its payment fields to startWxPay. An empty reply, or
 * one whose orderPay object lacks any of the seven fields, closes progress and shows an
 * order-failed toast instead.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OilPay;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderResponseListener implements Response.Listener<String> {
	final OilCardRechargeActivity activity;

	PayOrderResponseListener(OilCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {
		handlePayOrder(result);
	}

	public void handlePayOrder(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonResult = new JSONObject(result);
				// A missing orderPay object, or any missing field below, throws JSONException and
				// falls through to the failure branch.
				JSONObject orderPay = jsonResult.getJSONObject("orderPay");
				OilPay oilPay = new OilPay();
				oilPay.setAppId(orderPay.getString("appid"));
				oilPay.setNonceStr(orderPay.getString("noncestr"));
				oilPay.setPackageValue(orderPay.getString("package"));
				oilPay.setPartnerid(orderPay.getString("partnerid"));
				oilPay.setPrepayid(orderPay.getString("prepayid"));
				oilPay.setSign(orderPay.getString("sign"));
				oilPay.setTimeStamp(orderPay.getString("timestamp"));

				// Progress is not dismissed on success, so startWxPay takes over from here.
				activity.startWxPay(oilPay);
			} catch (JSONException e) {
				activity.dismissProgress();
				activity.showToastRes(R.string.oil_card_order_failed);
				e.printStackTrace();
			}
		} else {
			activity.dismissProgress();
			activity.showToastRes(R.string.oil_card_order_failed);
		}
	}
}
