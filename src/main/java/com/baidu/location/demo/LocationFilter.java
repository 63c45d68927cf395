/*
 * Shows a map with a fixed marker at its centre, follows the device location, and names the place
 * the map centre rests on. Fixes arrive through LocationReceiver, pass through smoothLocation and
 * update the mCurrent fields. Each finished pan or zoom reaches updateMapState through
 * MapStatusListener, which asks the GeoCoder to reverse-geocode the centre.
 * onGetReverseGeoCodeResult then fills the popup above the marker. Buttons open search, voice
 * input and route planning, passing on the city and coordinates. A search result
 * (onActivityResult) or a speech result left in preferences (onRestart) pans the map to the chosen
 * place.
 */
package com.baidu.location.demo;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.common.Constant;
import com.baidu.location.common.ToastUtils;
import com.baidu.location.custom.CenterIcon;
import com.baidu.location.custom.CustomProgressDialog;
import com.baidu.location.service.LocationService;
import com.baidu.location.service.Utils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.speech.IatDemo;

import java.util.LinkedList;

public class LocationFilter extends Activity implements View.OnClickListener,OnGetGeoCoderResultListener{
	

	
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String VOID_MODE = "voidMode";
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	
	private static final String TAG = LocationFilter.class.getSimpleName();
	
	/**
	 * Set to null in onDestroy; LocationReceiver checks for null so that fixes arriving after the
	 * activity is destroyed are dropped.
	 */
	MapView mMapView = null;
	BaiduMap mBaiduMap;
	/**
	 * Route-planning button, made visible by LocationReceiver on every location callback.
	 */
	LinearLayout ll_navigation;
	/** 定位服务 */
	public LocationService locService;
	/** 提示震动 */
	public Vibrator mVibrator;
	/** 定位信息线性表 */
	private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
	/** 是否是第一次定位 */
	boolean isFirstLoc = true;
	/** 地图缩放比例 */
	private float zoomLevel = 14f;
	/** 记录当前位置 */
	String mCurrentCity = "";
	String mCurrentName = "";
	/**
	 * Latitude and longitude stay 0 until the first fix; onClick reads 0 as "no position yet".
	 */
	double mCurrentLantitude = 0;
	double mCurrentLongitude = 0;
	
	private ImageView  imv_back,imv_doCenter,topbar_search_voice;
	LayoutInflater centerInflater;
	View centerPopView;
	PopupWindow centerPopWindow;
	
	/**
	 * Loading dialog shown in setupView and dismissed by MapLoadedListener once the map has
	 * loaded.
	 */
	CustomProgressDialog dialog ;
	
	/**
	 * Map-centre coordinates, updated by updateMapState after every finished pan or zoom and
	 * passed on to route planning.
	 */
	double myCentureLatitude = 0;
	double myCentureLongitude = 0;
	/**
	 * Latest address shown in the popup, taken from a search result or a reverse geocode.
	 */
	private String address="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		locService = new LocationService(this);
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);		
		// The map SDK is initialised before setContentView inflates the layout that contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.locationfilter);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();		
		// setupView needs mBaiduMap from initMap, and setListener needs the views found in
		// setupView.
		initMap();
		setupView();// 初始化视图
		setListener();// 监听事件
		initData();// 初始化数据 	
	}
	
	
	public void initData(){
		
	}

	/**
	 * Reverse geocoder created in initMap with this activity as its listener, and destroyed in
	 * onDestroy.
	 */
	GeoCoder mSearch = null;
	/**
	 * 地图初始化
	 */
	private void initMap(){
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// 设置地图缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(msu);

		// 定位初始化		
		LocationClientOption mOption = locService.getDefaultLocationClientOption();
		// Replaces the default option's mode with Battery_Saving before the option is applied to
		// the service.
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		//返回国测局经纬度坐标系 ：gcj02 返回百度墨卡托坐标系 ：bd09 返回百度经纬度坐标系 ：bd09ll
		mOption.setCoorType("bd09ll");
		locService.setLocationOption(mOption);
		// listener is a field initialiser, created when the activity is constructed, so it already
		// exists here.
		locService.registerListener(listener);
		// 启动定位
		locService.start();
		
		// The centre marker is added as an extra content view over the layout. Its constructor
		// also sets the static bitmap that showCenterAddrPop uses for its offset, so this must run
		// before any popup is shown.
		CenterIcon mCenterIcon = new CenterIcon(LocationFilter.this,mMapView);
		getWindow().addContentView(mCenterIcon, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		//建立弹出窗体
		initCenterAddrPop();
		//隐藏缩放控件
		hideZoomControls();
	}
	
	/**
	 * 控件初始化视图
	 */
	
	public void setupView(){
		
		imv_back = (ImageView) findViewById(R.id.img_back);
	
		// 显示进度框
		dialog = CustomProgressDialog.show(this, "loading...", true, null);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);  
		// Registered after the dialog exists, because the callback dismisses it.
		mBaiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		imv_doCenter = (ImageView) findViewById(R.id.docenter);
		ll_navigation = (LinearLayout) findViewById(R.id.ll_navigation);
		topbar_search_voice = (ImageView) findViewById(R.id.topbar_search_voice);
		
	}
	
	/**
	 * 事件监听
	 */
	public void setListener(){
		imv_doCenter.setOnClickListener(this);
		topbar_search_voice.setOnClickListener(this);
		imv_back.setOnClickListener(this);
		findViewById(R.id.tv_search_key).setOnClickListener(this);
		ll_navigation.setOnClickListener(this);;
		// Each finished pan or zoom leads to updateMapState and a reverse geocode of the new
		// centre.
		mBaiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}
	
	/**
	 * 点击事件响应中心
	 */
	@Override
	public void onClick(View v){	
		int btnId = v.getId();
		switch (btnId) {
		case R.id.docenter:
			// Zero coordinates mean no fix has arrived yet, so the button does nothing until then.
			if(mCurrentLantitude != 0 && mCurrentLongitude != 0){
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(mCurrentLantitude, mCurrentLongitude));
				mBaiduMap.animateMapStatus(msu);
			}
			break;
		case R.id.img_back:
			this.finish();
			break;
		case R.id.topbar_search_voice:
			Intent intent = new Intent(this, IatDemo.class);
			// mCurrentCity is empty until the first fix; after that it holds the city the location
			// service reported.
			intent.putExtra("cityName",mCurrentCity);
			startActivity(intent);
			break;
		case R.id.tv_search_key:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("cityName",mCurrentCity);
			// The chosen place comes back in onActivityResult under this request code.
			startActivityForResult(intent, Constant.REQUEST_CODE);
			break;
		case R.id.ll_navigation:
			intent = new Intent(this, RoutePlanDemo.class);
			
			// Both the device position and the map centre are passed on; each is 0 if it is not
			// yet known.
			intent.putExtra("mCurrentLantitude", mCurrentLantitude);
			intent.putExtra("mCurrentLongitude", mCurrentLongitude);
			intent.putExtra("myCentureLatitude", myCentureLatitude);
			intent.putExtra("myCentureLongitude", myCentureLongitude);
			startActivity(intent);
			break;
		default:
			break;
		}
	}	
	
	/** 定位监听 */
	BDLocationListener listener = new LocationReceiver(LocationFilter.this);
	/**
	 * 当前速度算法
	 */
	final Bundle smoothLocation(BDLocation location) {
		Bundle bundle = new Bundle();
		// Until two fixes are stored, each new fix is only recorded, unchanged, with iscalculate
		// set to 0.
		if (locationList.isEmpty() || locationList.size() < 2) {
			LocationEntity entity = new LocationEntity();
			entity.location = location;
			entity.time = System.currentTimeMillis();
			bundle.putInt("iscalculate", 0);
			locationList.add(entity);
		} else {
			// Trimming before the add keeps at most six entries, so the loop below weighs two to
			// five earlier fixes using EARTH_WEIGHT[0] to [4].
			if (locationList.size() > 5)
				locationList.removeFirst();
			double average = 0;
			for (int i = 0; i < locationList.size(); i++) {
				// Each term is the distance in metres to the new fix, divided by the elapsed
				// milliseconds and then by 1000, times the weight for that slot. For example, 10 m
				// over 2000 ms gives 0.000005 before weighting. An elapsed time of 0 gives an
				// infinite or NaN term, which fails the range test below.
				average += DistanceUtil.getDistance(new LatLng(locationList.get(i).location.getLatitude(),
						locationList.get(i).location.getLongitude()), new LatLng(
						location.getLatitude(), location.getLongitude())) /(System.currentTimeMillis() - locationList.get(i).time) 
						/ 1000 * Utils.EARTH_WEIGHT[i];
			}
			// Only a weighted sum inside this band triggers smoothing. The fix is then moved in
			// place to the midpoint between it and the last stored fix, so the caller sees the
			// changed coordinates.
			if (average > 0.00000999 && average < 0.00005) {
				location.setLongitude((locationList.get(locationList.size() - 1).location.getLongitude() + location
						.getLongitude()) / 2);
				location.setLatitude((locationList.get(locationList.size() - 1).location.getLatitude() + location
						.getLatitude()) / 2);
				bundle.putInt("iscalculate", 1);
			} else
				bundle.putInt("iscalculate", 0);
			// The fix, smoothed or not, is stored with the current time so later calls can compare
			// against it.
			LocationEntity newLocation = new LocationEntity();
			newLocation.location = location;
			newLocation.time = System.currentTimeMillis();
			locationList.add(newLocation);
		}
		// Never null; iscalculate is 1 only when the fix was moved.
		return bundle;
	}

	/** 定位记录信息 */
	class LocationEntity {
		/**
		 * The fix as stored, possibly already smoothed, plus the wall-clock time in milliseconds
		 * when it was stored.
		 */
		BDLocation location;
		long time;
	}
	
	/**
	 * Receives each fix and its smoothing flag from LocationReceiver.
	 */
	Handler locHandler = new LocationMessageHandler(this);

	@Override
	protected void onDestroy() {
		//地图生命周期
		super.onDestroy();
		// 退出时销毁定位
		locService.unregisterListener(listener);
		locService.stop();
		centerPopWindow.dismiss();
		mMapView.onDestroy();
		//关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// From here on, LocationReceiver ignores further fixes because it finds mMapView null.
		mMapView = null;
		// Releases the geocoder created in initMap.
		mSearch.destroy();
	}

	@Override
	protected void onResume() {
		//地图生命周期
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause(){
		//地图生命周期
		super.onPause();
		mMapView.onPause();
	}
	
	/**
	 * 隐藏缩放控件 ZoomControls 地图放大，缩小按钮控件  
	 */
	public void hideZoomControls() {
	    // 隐藏地图缩放控件
	    // 获得地图的所有View的数量，索引从0开始
	    int count = mMapView.getChildCount();
	    View child = null;
	    // 遍历所有view，寻找并隐藏缩放View
	    for (int i = 0; i < count; i++) {
	        child = mMapView.getChildAt(i);
	        // Only direct children of the MapView are checked; INVISIBLE hides the controls but
	        // keeps their layout space.
	        if (child instanceof ZoomControls) {
	            child.setVisibility(View.INVISIBLE);
	        }
	    }

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Other request codes and cancelled searches are ignored.
		if(requestCode == Constant.REQUEST_CODE && resultCode == RESULT_OK){
			
			// Missing lat or lng extras default to 0.
			LatLng ll = new LatLng(data.getDoubleExtra("lat", 0),data.getDoubleExtra("lng", 0));
			String city = data.getStringExtra("city");
			address =data.getStringExtra("address");
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(msu);
			// The popup shows the chosen city and address right away. Once the pan ends,
			// MapStatusListener starts a reverse geocode whose result redraws the popup.
			showCenterAddrPop(myCentureLatitude, myCentureLongitude, city,address);
			ToastUtils.showShort(getApplicationContext(), "已移动到所选位置");
		}
	}
	
	public void initCenterAddrPop(){
		
		centerInflater   
	        = (LayoutInflater)getApplicationContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);   
		centerPopView = centerInflater.inflate(R.layout.pop_map_centure, null, false);

		// Created non-focusable, so it does not take key focus from the activity.
		centerPopWindow = new PopupWindow(centerPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
	        	ViewGroup.LayoutParams.WRAP_CONTENT, false); 

		centerPopWindow.setOutsideTouchable(true); 
		locationNameTextView = (TextView) centerPopView.findViewById(R.id.locationName);
		locationTipsTextView = (TextView) centerPopView.findViewById(R.id.locationTips);
		
	}
	
	TextView locationNameTextView;
	TextView locationTipsTextView;
	
	public void showCenterAddrPop(Double latitude,Double longitude,String locationName,String address){		

		// A null or empty name hides the name line instead of leaving a blank row.
		if(locationName!=null&&locationName.length()!=0){  
			locationNameTextView.setVisibility(View.VISIBLE);
			locationNameTextView.setText(locationName);

		}else{
			locationNameTextView.setVisibility(View.GONE);
		}
		locationTipsTextView.setText(address);
		// The popup is centred on the map and raised by the marker bitmap's height. With a
		// 60-pixel bitmap, the y offset is -60, so the popup sits 60 pixels above the map centre,
		// where the marker's top edge is.
		centerPopWindow.showAtLocation(mMapView, Gravity.CENTER, 0, -CenterIcon.mBitmap.getHeight()); 
	}


	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
		// A null result or any error shows a toast and leaves the popup and address as they were.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showLong(getApplicationContext(), "抱歉，未能找到结果");
			return;
		}else{
			//详细地址
			address =  result.getAddress();
			//位置语义化结果
			showCenterAddrPop(myCentureLatitude, myCentureLongitude,result.getBusinessCircle(),address );
		}
		
	}
	/**
	 * 更新地图状态
	 */
	final void updateMapState(MapStatus status){
				
		// status.target is the map centre after the change. It is saved before the asynchronous
		// lookup, whose result arrives in onGetReverseGeoCodeResult.
		LatLng ml = status.target;
		myCentureLatitude = ml.latitude;
		myCentureLongitude = ml.longitude;
		//反Geo搜索
		LatLng ptCenter = new LatLng(
				myCentureLatitude, 
				myCentureLongitude);
	    // 反地理编码查询
		mSearch.reverseGeoCode(
				(new ReverseGeoCodeOption()).location(ptCenter));
	
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Checked each time the activity comes back to the front; a set flag means lat, lng, city
		// and address were left in the data preferences.
		SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
		boolean fromSpeech = preferences.getBoolean("flag", false);
		// When fromSpeech is set, lat and lng must be stored as parseable numbers.
		if(fromSpeech){
			double lat = Double.parseDouble(preferences.getString("lat", ""));
			double lng = Double.parseDouble(preferences.getString("lng", ""));
			// The flag is cleared so a later restart does not move the map again. Because this
			// comes after the parses, a parse failure leaves the flag set.
			preferences.edit().putBoolean("flag", false).commit();
			LatLng ll = new LatLng(lat, lng);
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(msu);
			String city = preferences.getString("city", "");
			// As in onActivityResult, the popup shows the stored city and address until the pan
			// ends and a reverse geocode replaces them.
			showCenterAddrPop(myCentureLatitude, myCentureLongitude, city, preferences.getString("address", ""));
		}
	}
	
	

}
