/*
 * Shows a Baidu map centred on the device and keeps the user's marker updated from GPS or network
 * fixes. On the first fix it loads nearby service stations and pins them. Setup in
 * onActivityCreated starts the navigation engine, binds the map view, configures LocationManager
 * and recentres on the last saved position. Resume and pause start and stop location updates
 * together with the map view's own lifecycle. latitude, longitude, baiduMap, routePlanner and
 * toastView are package-visible so the marker and navigate listeners can read them.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.PreferenceUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.ServiceStationResult;
import com.talmevo.ninezero.location.BaseLocationFragment;
import com.talmevo.ninezero.location.LocationManager;
import com.talmevo.ninezero.location.NaviManager;
import com.talmevo.ninezero.url.ApiUrls;

public class MapFragment extends BaseLocationFragment {
	private MapView mapView;
	BaiduMap baiduMap;
	private LocationManager locationManager;
	/**
	 * Set by the first fix so the initial recentring and station loading happen once; onDestroy
	 * clears it.
	 */
	private boolean located = false;
	NaviManager routePlanner;
	/**
	 * Info-window layout inflated once in initMap and refilled for each tapped marker.
	 */
	View toastView;
	/**
	 * Latest known position, first from preferences and then from each fix;
	 * ToastNavigateClickListener uses it as the route start.
	 */
	double latitude;
	double longitude;
	/**
	 * One listener instance shared by every station marker; it reads the tapped marker's title
	 * into toastView.
	 */
	BaiduMap.OnMarkerClickListener markerClickListener = new ServiceStationMarkerClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The map SDK is initialized with the application context before the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getActivity().getApplicationContext()); 
		return inflater.inflate(R.layout.activity_map, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skips setup when the host activity is missing or closing; lifecycle methods below then
		// leave the map and location alone.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		//创建NaviManager实例
		routePlanner = NaviManager.getInstance(activity);
		//初始化引擎
		routePlanner.initNavEngine();
		initMap();
		// Runs after initMap because moveMapTo needs baiduMap.
		restoreCachedLocation();
	}
	/**
	 * 获取上次定位信息
	 */
	private void restoreCachedLocation() {
		// updateLocation stores the coordinates as strings, hence the cast and the parsing below.
		String latitude = (String) PreferenceUtils.getPreference(context, "location",
				"latitude", "");
		String longitude = (String) PreferenceUtils.getPreference(context, "location",
				"longitude", "");
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			this.latitude = Double.parseDouble(latitude.trim());
			this.longitude = Double.parseDouble(longitude.trim());
			// A pair of zeros counts as no saved position. Otherwise the map moves at zoom 15,
			// closer than the first fix's zoom 13.
			if (this.latitude != 0 || this.longitude != 0) {
				moveMapTo(this.latitude, this.longitude, 15);
			}
		}
	}
	@Override
	public void onDestroy() {
		// mapView is null when setup was skipped, and initMap assigns locationManager right after
		// it, so this check also guards the location calls.
		if (mapView != null) {
			mapView.onDestroy();
			locationManager.stopLocation();
		}
		located = false;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
			// Location updates run only while resumed; each fix arrives through onGpsLocation or
			// onNetworkLocation.
			locationManager.startLocation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
			locationManager.stopLocation();
		}
	}

	/**
	 * 加载地图资源
	 */
	private void initMap() {
		mapView = (MapView) getView().findViewById(R.id.mv_map_map);
		baiduMap = mapView.getMap();
		//开启定位图层
		baiduMap.setMyLocationEnabled(true);

		locationManager = LocationManager.getInstance(context);
		locationManager.setOptions(LocationClientOption.LocationMode.Hight_Accuracy, 5000, true);

		//初始化导航窗口
		toastView = LayoutInflater.from(context).inflate(R.layout.map_toast, null, false);
	}

	@Override
	public void onGpsLocation(BDLocation location) {
		updateLocation(location);
	}

	@Override
	public void onNetworkLocation(BDLocation location) {
		updateLocation(location);
	}

	/**
	 * synchronized, so fixes from onGpsLocation and onNetworkLocation update latitude, longitude
	 * and located one at a time.
	 */
	private synchronized void updateLocation(BDLocation location) {
		// 构造定位数据
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// Direction is fixed at 0, so the marker shows no heading.
		MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
			.direction(0)
			.latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
		// 设置定位数据
		baiduMap.setMyLocationData(locData);
		// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.my_loca);
		// The location layer configuration and its icon are rebuilt on every fix.
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
		baiduMap.setMyLocationConfigeration(config);
		
		// 保存位置信息
		PreferenceUtils.putPreference(context, "location", "latitude",
				location.getLatitude() + "");
		// Each fix is saved as strings under the "location" preferences, which
		// restoreCachedLocation reads at the next setup.
		PreferenceUtils.putPreference(context, "location", "longitude",
				location.getLongitude() + "");
		// 判断是否已经定位完成
		if (!located) {
			// Only the first fix after creation recentres at zoom 13 and requests stations; later
			// fixes only move the marker.
			located = true;
			// 移动地图
			moveMapTo(location.getLatitude(), location.getLongitude(), 13);
			// 加载服务站点信息
			loadServiceStations(location.getLatitude(), location.getLongitude());
		}
	}

	/**
	 * 移动地图到某个地点
	 * @param latitude
	 * @param longitude
	 */
	private void moveMapTo(double latitude, double longitude, float zoom) {
		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
        	.target(ll).zoom(zoom)
		    .build());
		baiduMap.setMapStatus(u);
	}

	/**
	 * 在地图上添加一个点
	 * @param latitude
	 * @param longitude
	 */
	void addStationMarker(String latitude, String longitude, String stationInfo) {
		// Stations with an empty coordinate are skipped; a non-numeric string would make
		// parseDouble throw NumberFormatException.
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			return;
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.other_local);
		double lat = Double.parseDouble(latitude);
		double lng = Double.parseDouble(longitude);
		LatLng point = new LatLng(lat, lng);
		// The title carries the "name:service time" text that ServiceStationMarkerClickListener
		// splits at the first colon.
		MarkerOptions option = new MarkerOptions().position(point).title(stationInfo).icon(bitmap);
		baiduMap.setOnMarkerClickListener(markerClickListener);
		//在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
	}

	/**
	 * 加载服务站点信息
	 */
	private void loadServiceStations(double latitude, double longitude) {
		// Queries stations around the fix. Results go to ServiceStationResponseListener and
		// failures to ServiceStationErrorListener. The no_net string and the false flag are handed
		// to addRequest.
		addRequest(new GsonRequest<ServiceStationResult>(
				ApiUrls.getServiceStationsUrl(latitude, longitude, 1, 0),
				ServiceStationResult.class,
				new ServiceStationResponseListener(this),
				new ServiceStationErrorListener(this)
		), R.string.no_net, false);
	}
}
