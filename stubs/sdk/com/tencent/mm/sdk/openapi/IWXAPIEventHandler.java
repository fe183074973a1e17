/*
 * Stand-in for the WeChat pay SDK's IWXAPIEventHandler: receives the answer that
 * IWXAPI.handleIntent reads from the Intent WeChat started the app's WXPayEntryActivity with.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
