/*
 * Pins each returned service station on the map when the status is "1". The marker title is the
 * station name, a colon, the localized service-time label and the service time. Any other status
 * shows the failure message.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.ServiceStation;
import com.talmevo.ninezero.entity.ServiceStationResult;

import java.util.List;

class ServiceStationResponseListener implements Response.Listener<ServiceStationResult> {
    final MapFragment fragment;

    ServiceStationResponseListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ServiceStationResult response) {
        handleStations(response);
    }

    public void handleStations(ServiceStationResult stationResult) {
        if (TextUtils.equals(stationResult.getStatus(), "1")) {
            List<ServiceStation> stations = stationResult.getResult();
            // The result list is iterated directly, so it must be non-null on status "1"; stations
            // without coordinates are dropped inside addStationMarker.
            for (ServiceStation station : stations) {
                // 在地图上添加服务站点信息
                fragment.addStationMarker(station.getLatitude(), station.getLongitude(),
                        station.getStationName() + ":" +
                                fragment.getResources().getString(R.string.service_service_time) +
                        station.getServiceTime());
            }
        } else {
            fragment.showToastRes(R.string.service_station_failed);
        }
    }
}
