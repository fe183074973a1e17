/*
 * Stand-in for the WeChat pay SDK's IWXAPI: registers the app, sends a pay order to WeChat
 * and reads WeChat's answer from the Intent it calls the app back with.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	/**
	 * This stub returns nothing, while the WeChat SDK's registerApp returns a boolean.
	 */
	void registerApp(String appId);

	/** The answer arrives later, through the app's wxapi.WXPayEntryActivity. */
	void sendReq(PayReq req);

	/** Hands the answer carried by intent to handler; false when intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
