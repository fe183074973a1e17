package com.talmevo.ninezero.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * loading blocks new requests until the current one is shown.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final QueryActivity activity;

    DateSetListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!activity.loading) {
            activity.loading = true;
            // year and month carry the picked year and the 1-based month; monthOfYear is 0-based,
            // so March arrives as 2 and is sent as 3.
            activity.year = year;
            activity.month = monthOfYear + 1;
            activity.requestDisRateMoney();
        }
    }
}
