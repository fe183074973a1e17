/*
 * When the station request fails, it shows the service-station failure message; the map keeps its
 * location marker and no station markers are added.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ServiceStationErrorListener implements Response.ErrorListener {
    final MapFragment fragment;

    ServiceStationErrorListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToastRes(R.string.service_station_failed);
    }

}
