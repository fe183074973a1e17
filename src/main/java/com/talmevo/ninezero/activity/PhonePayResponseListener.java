/*
 * Turns the phone pay reply into an OilPay and hands it to startWxPay. An empty reply or a JSON
 * error closes progress and shows the order failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OilPay;

import org.json.JSONException;
import org.json.JSONObject;

class PhonePayResponseListener implements Response.Listener {
    final PhoneFeeChargingActivity activity;

    PhonePayResponseListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a raw String, as this cast expects.
        handlePhonePayResponse((String) response);
    }

    public void handlePhonePayResponse(String response) {
        // TextUtils.isEmpty covers both null and empty replies.
        if (!TextUtils.isEmpty(response)) {
            try {
                // Each field is read with getString, which throws JSONException when a key is
                // missing, so a single absent field sends the whole reply to the failure branch.
                final JSONObject orderPay = new JSONObject(response).getJSONObject("orderPay");
                final OilPay oilPay = new OilPay();
                oilPay.setAppId(orderPay.getString("appid"));
                oilPay.setNonceStr(orderPay.getString("noncestr"));
                oilPay.setPackageValue(orderPay.getString("package"));
                oilPay.setPartnerid(orderPay.getString("partnerid"));
                oilPay.setPrepayid(orderPay.getString("prepayid"));
                oilPay.setSign(orderPay.getString("sign"));
                oilPay.setTimeStamp(orderPay.getString("timestamp"));
                // This path leaves progress open; only the failure branches dismiss it here.
                activity.startWxPay(oilPay);
            } catch (final JSONException e) {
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
