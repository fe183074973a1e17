/*
 * Reports a failed verification-code request. Only a status other than "1" shows an error toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class VerifyCodeResponseListener implements Response.Listener<Statue> {
	final AddOilCardActivity activity;

	VerifyCodeResponseListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Statue result) {
		handleVerifyResult(result);
	}

	public void handleVerifyResult(Statue result) {
		String status = result.getStatus();
		// A null status also fails this check and shows the toast.
		if (!TextUtils.equals(status, "1")) {
			activity.showToastRes(R.string.register_get_verify_error);
		}
	}
}
