/*
 * Handles the result of a query made with a car number, engine number and chassis number. It
 * dismisses progress first. On status "1" it opens IllegalListActivity with those three numbers,
 * the activity's selected car type and type name, and the whole result as the "entity" extra. Any
 * other status shows the query error.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.IllegalProcessingResult;

class IllegalProcessingResponseListener implements Response.Listener<IllegalProcessingResult> {
    /**
     * The three identifiers are captured when the request is built and passed on unchanged to the
     * list screen.
     */
    private final String carNumber;
    private final String engineNumber;
    private final String chassisNumber;
    final IllegalProcessingActivity activity;

    IllegalProcessingResponseListener(IllegalProcessingActivity activity, String carNumber,
                                      String engineNumber, String chassisNumber) {
        this.activity = activity;
        this.carNumber = carNumber;
        this.engineNumber = engineNumber;
        this.chassisNumber = chassisNumber;
    }

    @Override
    public void onResponse(IllegalProcessingResult result) {
        handleResult(result);
    }

    public void handleResult(IllegalProcessingResult result) {
        // Progress is dismissed before the status check, so it closes on both success and failure.
        activity.dismissProgress();
        if (TextUtils.equals(result.getStatus(), "1")) {
            // 查询成功
            String[] keys = new String[]{
                    "carNumber", "engineNumber", "chassisNumber",
                    "selectedCarType", "selectedCarTypeName"
            };
            // Values are kept in the same order as keys, so each value pairs with the key at the
            // same index, e.g. activity.carType with "selectedCarType".
            String[] values = new String[]{
                    carNumber, engineNumber, chassisNumber,
                    activity.carType, activity.carTypeName
            };
            activity.openActivityWithEntity(IllegalListActivity.class, keys, values,
                    "entity", result);
        } else {
            // 查询失败
            activity.showToastRes(R.string.illegal_query_error);
        }
    }

}
