package com.talmevo.ninezero.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * loaded blocks new requests until the current one is shown.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final QueryActivity activity;

    DateSetListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!activity.loaded) {
            activity.loaded = true;
            // pageIndex and pageSize carry the year and the 1-based month; monthOfYear is 0-based,
            // so March arrives as 2 and is sent as 3.
            activity.pageIndex = year;
            activity.pageSize = monthOfYear + 1;
            activity.requestDisRateMoney();
        }
    }
}
