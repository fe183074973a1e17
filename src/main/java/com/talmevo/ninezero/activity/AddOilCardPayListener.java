/*
 * Turns the server's answer to an oil-card order into a WeChat payment request for
 * AddOilCardActivity. The body is JSON whose "orderPay" object holds seven payment fields, and
 * each is copied into an OilPay before startWxPay is called. An empty body, invalid JSON or any
 * missing field takes the failure path, which closes the progress dialog and shows the
 * order-failed toast. On success this listener leaves the dialog open.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OilPay;

import org.json.JSONException;
import org.json.JSONObject;

class AddOilCardPayListener implements com.android.volley.Response.Listener {


    final AddOilCardActivity activity;

    AddOilCardPayListener(AddOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        handlePayResponse((String) result);
    }

    public void handlePayResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                JSONObject obj = jo.getJSONObject("orderPay");
                OilPay pay = new OilPay();
                pay.setAppId(obj.getString("appid"));
                pay.setNonceStr(obj.getString("noncestr"));
                pay.setPackageValue(obj.getString("package"));
                pay.setPartnerid(obj.getString("partnerid"));
                pay.setPrepayid(obj.getString("prepayid"));
                pay.setSign(obj.getString("sign"));
                pay.setTimeStamp(obj.getString("timestamp"));
                activity.startWxPay(pay);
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
