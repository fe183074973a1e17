/*
 * Base activity for screens that take WeChat payment results. It joins the shared PayResultManager
 * as a listener while alive and creates an IWXAPI registered under the app id in onCreate.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;

import com.talmevo.ninezero.wxapi.PayResultListener;
import com.talmevo.ninezero.wxapi.PayResultManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付统一回调
 */
public class WxPayActivity extends UserActivity implements PayResultListener {

    private PayResultManager wxHelper;
    public IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxHelper = PayResultManager.getInstance();
        wxHelper.addListener(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here pairs with the add in onCreate, so the manager stops calling
        // back into a destroyed activity.
        wxHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPayResult(int result) {
    }
}
