/*
 * Handles the server's answer to an oil-card report. fetchData parses the raw JSON into a
 * RegisterStatus, and onResult acts on the outcome.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.library.utils.JsonUtils;
import com.talmevo.library.utils.RequestCallback;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.RegisterStatus;

class ReportOilCardStatusCallback implements RequestCallback {

    final ReportOilCardActivity activity;

    ReportOilCardStatusCallback(ReportOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Null or empty text means nothing usable came back, so the report-failed toast is shown
        // and the status checks are skipped.
        if (result == null || result.toString().length() <= 0) {
            activity.showToastRes(R.string.report_oil_card_failed);
            return;
        }
        // The no-network answer is not a RegisterStatus: RequestLoader has already said so.
        RegisterStatus status = result instanceof RegisterStatus ? (RegisterStatus) result : null;
        if (status != null) {
            String pStatus = status.getStatus();
            if (TextUtils.equals(pStatus, "1")) { //成功
                // Success opens the pay-type dialog with the user's id, the literal "100" and the
                // user's oil card. Every other status shows the report-failed toast.
                activity.showPayTypeDialog(activity.user.getId(), "100", activity.user.getOilCard());
            } else if (TextUtils.equals(pStatus, "-1")) {
                activity.showToastRes(R.string.report_oil_card_failed);
            } else {
                activity.showToastRes(R.string.report_oil_card_failed);
            }
        }
    }

    @Override
    public Object fetchData(String result) {
        return JsonUtils.fromJson(result, RegisterStatus.class);
    }
}
