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
        handleOilPayResponse((String) response);
    }

    /**
     * An empty response or any missing key in "orderPay" dismisses progress and shows the
     * order-failed toast; on success progress is left for the payment step.
     */
    public void handleOilPayResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jo = new JSONObject(response).getJSONObject("orderPay");
                final OilPay oilPay = new OilPay();
                oilPay.setAppId(jo.getString("appid"));
                oilPay.setNonceStr(jo.getString("noncestr"));
                oilPay.setPackageValue(jo.getString("package"));
                oilPay.setPartnerid(jo.getString("partnerid"));
                oilPay.setPrepayid(jo.getString("prepayid"));
                oilPay.setSign(jo.getString("sign"));
                oilPay.setTimeStamp(jo.getString("timestamp"));
                PhoneFeeChargingActivity.onWxPayInfoLoaded(activity, oilPay);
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
