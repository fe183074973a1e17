/*
 * Stand-in for the WeChat pay SDK's BaseResp: the answer WeChat brings back to the app's
 * WXPayEntryActivity. errCode 0 means paid; anything else (e.g. -2, the user cancelled) unpaid.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/**
	 * The WeChat SDK's BaseResp is abstract and also carries errStr; this stub keeps only errCode.
	 */
	public int errCode;
}
