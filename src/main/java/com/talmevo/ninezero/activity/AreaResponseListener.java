/*
 * Receives the parsed area list for PersionalActivity, stores it with its display names, and posts
 * message 3 so PersionalHandler refreshes the area adapter on the handler's thread.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Area;
import com.talmevo.ninezero.entity.AreaResult;

class AreaResponseListener implements Response.Listener {
    final PersionalActivity activity;

    AreaResponseListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener hands over an Object, and any type other than AreaResult throws
        // ClassCastException here.
        handleAreaResult((AreaResult) response);
    }

    /**
     * Only status "1" counts as success; areaNames is refilled so it stays aligned with areas.
     */
    public void handleAreaResult(AreaResult result) {
        if (TextUtils.equals(result.getStatus(), "1")) {
            activity.areas = result.getResult();
            activity.areaNames.clear();
            for (final Area area : activity.areas) {
                activity.areaNames.add(area.getAreaName());
            }
            // The adapter refresh is posted only after both lists are filled.
            activity.handler.sendEmptyMessage(3);
        } else {
            activity.showToastRes(R.string.register_get_province_failed);
        }
    }
}
