/*
 * Shows where the driver of one order is on a Baidu map. onCreate initializes the map SDK, shows a
 * loading dialog and prepares the map, popup and geocoder. It then sends the order id and the
 * stored account headers to the driver-position endpoint. When a reverse-geocode result reaches
 * this activity, it draws a marker with the resolved address at driverLatLng, pans there and
 * closes the dialog. A failed result shows a toast and closes the dialog. The activity forwards
 * its own lifecycle to the map and the geocoder.
 */
package com.zaldenix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.common.ToastUtils;
import com.baidu.location.custom.CustomProgressDialog;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zaldenix.c.bean.DriverPositionBean;
import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 *此类为显示定位信息界面
 */
public class MapDriverPosition extends Activity implements View.OnClickListener,OnGetGeoCoderResultListener{
	private ImageView backButton;
	private TextView titleView;
	private MapView mapView = null;
	private BaiduMap baiduMap;
	/**
	 * Initial zoom, applied once in initMap. Later camera updates only pan to a point, so this
	 * zoom level is kept.
	 */
	private float zoomLevel = 14;
	double latitude = 0.0;
	double longitude = 0.0;
	private String placeholderText, placeholderText2;
	private BitmapDescriptor markerIcon;// 图标
	private String addressText = "";
	private String orderId;
	/**
	 * Created in initMap with this activity as the listener, so reverse-geocode results arrive in
	 * onGetReverseGeoCodeResult. It is released in onDestroy.
	 */
	GeoCoder geoCoder = null;
	private static final String TAG = MapDriverPosition.class.getSimpleName();
	/**
	 * Shown from onCreate until a reverse-geocode result, success or failure, dismisses it.
	 * Touching outside the dialog does not close it.
	 */
	CustomProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the layout inflates a MapView that needs the SDK
		// to be initialized.
		SDKInitializer.initialize(getApplicationContext());// 百度地图初始化
		setContentView(R.layout.activity_map_driver_position);
		loadingDialog = CustomProgressDialog.show(this, "loading...", true,null);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);

		mapView = (MapView) this.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Order matters here: initMap creates the geocoder and popup before loadDriverPosition
		// sends the request that can lead to a geocode result.
		initMap();
		initViews();
		bindListeners();
		loadDriverPosition();
	}
	/**
	 * Reads order_id from the launching intent and adds the four saved identity values as headers,
	 * using an empty string when a value is absent. It then sends a GET whose response is handled
	 * by DriverPositionCallback, which is given this activity.
	 */
	public void loadDriverPosition(){
		orderId = getIntent().getStringExtra("order_id");
		System.out.println(orderId+ "--------------");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		System.out.println(AppHelper.getConfigString(MapDriverPosition.this, "Mobile", ""));
		System.out.println(AppHelper.getConfigString(MapDriverPosition.this, "Deviceid", ""));
		System.out.println(AppHelper.getConfigString(MapDriverPosition.this, "Uid", ""));
		params.addHeader("Mobile", AppHelper.getConfigString(MapDriverPosition.this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(MapDriverPosition.this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(MapDriverPosition.this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(MapDriverPosition.this, "Skey", ""));
		params.addQueryStringParameter("order_id", orderId);

		httpUtils.send(HttpRequest.HttpMethod.GET,
			"https://userapp.freight.example/api/v1/user/driver_position", params,
				new DriverPositionCallback(MapDriverPosition.this));

	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 设置地图缩放级别
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(zoomLevel);
		baiduMap.setMapStatus(zoom);

		initPopup();
		geoCoder = GeoCoder.newInstance();
		// Registering this activity routes both forward and reverse geocode results to the two
		// callbacks below. Only the reverse callback does anything.
		geoCoder.setOnGetGeoCodeResultListener(this);

	}
	public void initViews(){
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_mine);
		titleView.setText("司机当前位置");
	}
	public void bindListeners(){
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}

	}

	/**
	 * Forwards destruction to the map and frees the geocoder. mapView is then set to null, so no
	 * map call may run after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mapView.onDestroy();
		geoCoder.destroy();
		baiduMap.setMyLocationEnabled(false);
		mapView = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView must receive onResume and onPause together with the activity to resume and
		// pause its rendering.
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 泡泡
	PopupWindow popupWindow;
	View popupView;
	LayoutInflater inflater;
	TextView locationNameText;
	TextView locationTipsText;

	/**
	 * Inflates pop_map_centure into a popup that does not take focus and hides its arrow. It
	 * points locationNameText and locationTipsText at the popup's views; both fields are
	 * reassigned to the marker view on each successful reverse-geocode result.
	 */
	public void initPopup() {
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.pop_map_centure, null, false);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(true);
		locationNameText = (TextView) popupView.findViewById(R.id.locationName);
		locationTipsText = (TextView) popupView.findViewById(R.id.locationTips);
		ImageView iv_arrow = (ImageView) popupView.findViewById(R.id.iv_arrow);
		iv_arrow.setVisibility(View.GONE);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}
	/**
	 * Marker position and camera target read by onGetReverseGeoCodeResult, so it must hold the
	 * driver's coordinates before that result arrives.
	 */
	LatLng driverLatLng;
	DriverPositionBean driverPosition;

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result and any error code other than NO_ERROR are handled the same way: a toast,
		// the dialog is dismissed, and no marker is added.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			ToastUtils.showLong(getApplicationContext(),"抱歉，未获取到司机位置");
			loadingDialog.dismiss();
		} else {
			// A fresh pop_map_centure1 view is filled with the address and turned into a bitmap by
			// fromView. The marker shows that image, so later edits to the view do not change it.
			View v = LayoutInflater.from(MapDriverPosition.this).inflate(R.layout.pop_map_centure1, null);
			locationNameText = (TextView) v.findViewById(R.id.locationName);
			locationTipsText = (TextView) v.findViewById(R.id.locationTips);
			locationNameText.setText("当前司机位置是:");
			locationTipsText.setText(result.getAddress());

			markerIcon = BitmapDescriptorFactory.fromView(v);
			MarkerOptions option = new MarkerOptions()
					.position(driverLatLng).icon(markerIcon);

			baiduMap.addOverlay(option);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(driverLatLng);
			baiduMap.animateMapStatus(mapStatusUpdate);
			loadingDialog.dismiss();
		}

	}

	class LocationRecord {
		long timestamp;
		BDLocation location;
	}

}
