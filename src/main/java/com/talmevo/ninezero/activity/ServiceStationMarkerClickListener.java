/*
 * On a station marker tap, it fills the fragment's shared info-window view with the marker's
 * title, split into header and footer. It wires the right button to start navigation to that
 * marker, then shows the window at the marker's position.
 */
package com.talmevo.ninezero.activity;

import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.talmevo.ninezero.R;

class ServiceStationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapFragment fragment;

    ServiceStationMarkerClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Button right = (Button) fragment.toastView.findViewById(R.id.btn_map_toast_right);
        TextView textHead = (TextView) fragment.toastView.findViewById(R.id.text_map_toast_header);
        TextView textFoot = (TextView) fragment.toastView.findViewById(R.id.text_map_toast_footer);
        String stationInfo = marker.getTitle();
        // Splits at the first colon; for a title "Station A:Hours 8-20" the header is "Station A"
        // and the footer "Hours 8-20".
        textHead.setText(stationInfo.substring(0, stationInfo.indexOf(":")));
        textFoot.setText(stationInfo.substring(stationInfo.indexOf(":") + 1, stationInfo.length()));
        right.setOnClickListener(new ToastNavigateClickListener(this, marker));
        // 创建InfoWindow
        LatLng ll = marker.getPosition();
        // The window is anchored at the marker with a y offset of -120.
        InfoWindow mInfoWindow = new InfoWindow(fragment.toastView, ll, -120);
        // 显示InfoWindow
        fragment.baiduMap.showInfoWindow(mInfoWindow);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
