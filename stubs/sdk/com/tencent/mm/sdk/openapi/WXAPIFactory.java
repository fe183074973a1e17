/*
 * Stand-in for the WeChat pay SDK's WXAPIFactory: creates the IWXAPI the app pays through.
 * There is no WeChat here, so every pay order is answered UNPAID (errCode -2, the user
 * cancelled) through the app's <package>.wxapi.WXPayEntryActivity.
 *
 * FOR TESTS ONLY: setNextPayResult(int) makes the next sendReq answer with the given code
 * (0 = paid), once; after that answers are unpaid again. App code never calls it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/** The code every pay order is answered with: the user cancelled, nothing paid. */
	public static final int UNPAID = -2;

	private static Integer nextPayResult;

	private WXAPIFactory() {
	}

	/**
	 * This stub ignores appId, while the WeChat SDK's API is bound to it.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiStub(context);
	}

	/** For tests only: the next sendReq answers with errCode (0 = paid), once. */
	public static synchronized void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	/** The code for the pay order being sent now; unpaid unless a test set one. */
	static synchronized int takePayResult() {
		int code = nextPayResult != null ? nextPayResult : UNPAID;
		nextPayResult = null;
		return code;
	}
}
