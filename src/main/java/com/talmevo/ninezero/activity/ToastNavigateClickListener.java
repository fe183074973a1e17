/*
 * Starts route planning to the tapped station marker when the info window's navigate button is
 * pressed.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

import com.baidu.mapapi.map.Marker;

class ToastNavigateClickListener implements View.OnClickListener {
    private final Marker marker;
    final ServiceStationMarkerClickListener listener;

    ToastNavigateClickListener(ServiceStationMarkerClickListener listener, Marker marker) {
        this.listener = listener;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        // 开始导航
        if (listener.fragment.routePlanner.isEngineReady()) {
            // Nothing happens until the navigation engine started in onActivityCreated is ready.
            // The start point is whatever latitude and longitude the fragment last stored.
            listener.fragment.routePlanner.planRoute(listener.fragment.latitude, listener.fragment.longitude,
                    marker.getPosition().latitude, marker.getPosition().longitude);
        }
    }
}
