/*
 * Stand-in for the WeChat pay SDK's PayReq: the pay order the app hands to WeChat through
 * IWXAPI.sendReq. Only the fields the app fills.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
