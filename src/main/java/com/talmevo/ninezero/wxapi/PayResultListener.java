package com.talmevo.ninezero.wxapi;

/**
 * Told the WeChat pay result code: 0 paid, any other code not paid.
 */
public interface PayResultListener {
	/**
	 * Called for every listener registered when WXPayEntryActivity receives a response.
	 */
	void onPayResult(int errCode);
}
