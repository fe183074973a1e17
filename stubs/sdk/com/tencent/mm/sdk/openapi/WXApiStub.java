/*
 * Stand-in for the WeChat pay SDK's IWXAPI implementation: answers each pay order by starting
 * the app's <package>.wxapi.WXPayEntryActivity with an Intent carrying the code
 * (unpaid unless a test set WXAPIFactory.setNextPayResult).
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

class WXApiStub implements IWXAPI {

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	private final Context context;

	WXApiStub(Context context) {
		this.context = context;
	}

	/**
	 * This stub does nothing, while the WeChat SDK registers the app id with WeChat.
	 */
	@Override
	public void registerApp(String appId) {
	}

	@Override
	public void sendReq(PayReq req) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(),
				context.getPackageName() + ".wxapi.WXPayEntryActivity"));
		intent.putExtra(EXTRA_ERR_CODE, WXAPIFactory.takePayResult());
		context.startActivity(intent);
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (!intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WXAPIFactory.UNPAID);
		handler.onResp(resp);
		return true;
	}
}
