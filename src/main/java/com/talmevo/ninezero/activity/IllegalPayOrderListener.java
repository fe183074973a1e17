/*
 * Parses the server's pay order reply for a traffic fine into an OilPay object and hands it to the
 * activity to launch WeChat payment. The reply must be non-empty JSON with an orderPay object
 * carrying appid, noncestr, package, partnerid, prepayid, sign and timestamp as strings.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OilPay;

import org.json.JSONException;
import org.json.JSONObject;

// 请求支付订单返回处理
class IllegalPayOrderListener implements Response.Listener {
    final IllegaPayActivity activity;

    IllegalPayOrderListener(IllegaPayActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        // The response arrives as Object and is cast to String; any other type would fail here.
        handleOrderResponse((String) response);
    }

    public void handleOrderResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject orderObject = new JSONObject(response);
                // Any missing key throws JSONException, so a partial reply never reaches
                // sendWechatPay.
                JSONObject orderPay = orderObject.getJSONObject("orderPay");
                OilPay pay = new OilPay();
                pay.setAppId(orderPay.getString("appid"));
                pay.setNonceStr(orderPay.getString("noncestr"));
                pay.setPackageValue(orderPay.getString("package"));
                pay.setPartnerid(orderPay.getString("partnerid"));
                pay.setPrepayid(orderPay.getString("prepayid"));
                pay.setSign(orderPay.getString("sign"));
                pay.setTimeStamp(orderPay.getString("timestamp"));
                // 启动微信支付
                activity.sendWechatPay(pay);
            } catch (JSONException e) {
                // Parse failures and empty replies both hide progress and show the same failure
                // toast.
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
