/*
 * Turns the server's answer to a reported oil-card order into a WeChat payment request for
 * ReportOilCardActivity. The "orderPay" object's appid, noncestr, package, partnerid, prepayid,
 * sign and timestamp are copied into an OilPay, which is then passed to startWeChatPay.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OilPay;

import org.json.JSONException;
import org.json.JSONObject;

class ReportOilCardPayListener implements com.android.volley.Response.Listener {

    final ReportOilCardActivity activity;

    ReportOilCardPayListener(ReportOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        handlePayResponse((String) result);
    }

    public void handlePayResponse(String result) {
        // An empty body, invalid JSON or an absent key all end in the same place: the dialog is
        // dismissed and the order-failed toast is shown. On success the dialog is left open.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                JSONObject orderPay = jsonResult.getJSONObject("orderPay");
                OilPay pay = new OilPay();
                pay.setAppId(orderPay.getString("appid"));
                pay.setNonceStr(orderPay.getString("noncestr"));
                pay.setPackageValue(orderPay.getString("package"));
                pay.setPartnerid(orderPay.getString("partnerid"));
                pay.setPrepayid(orderPay.getString("prepayid"));
                pay.setSign(orderPay.getString("sign"));
                pay.setTimeStamp(orderPay.getString("timestamp"));
                activity.startWeChatPay(pay);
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
