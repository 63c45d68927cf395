/*
 * Lets the user pick an address on a map and returns it to the caller. The map starts at the
 * "position" extra, or at the first location fix when that extra is empty. Each time the map stops
 * moving, a nearby POI search runs around its centre and fills lv_poi. Typing in the search box
 * switches to a city-wide keyword search that fills lv_search. The isCitySearch flag decides which
 * list onGetPoiResult fills. Tapping a result checks its city against city_list, then calls
 * setResult with coordinates, address, city and name, and finishes.
 */
package com.baidu.location.demo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.location.adapter.SearchAdapter;
import com.baidu.location.common.LogUtils;
import com.baidu.location.custom.CenterIcon;
import com.baidu.location.service.LocationService;
import com.baidu.location.service.Utils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapAddressActivity1 extends Activity implements
		OnClickListener, OnGetPoiSearchResultListener,
		OnGetSuggestionResultListener {

	/**
	 * Overlay added to the window in initMap; it is hidden while the city grid or keyword results
	 * are showing.
	 */
	CenterIcon centerIcon;
	private ImageView imv_back; // 返回
	private ImageView imv_doCenter;// 居中
	private static final String TAG = MapAddressActivity1.class.getSimpleName();

	private boolean unusedFlag;
	public LocationService locService;
	public Vibrator mVibrator;
	/**
	 * Milliseconds for the arrow rotation when the city grid opens or closes.
	 */
	private int durationRotate = 700;

	private int durationAlpha = 500;

	MapView mMapView = null;
	BaiduMap mBaiduMap;
	/**
	 * Recent fixes that smoothLocation compares against. After each add it holds at most six
	 * entries.
	 */
	private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();// 存放定位结果的链表

	/**
	 * Set to false by the first fix. The city grid click also reads it, to tell whether a fix has
	 * arrived yet.
	 */
	boolean isFirstLoc = true;
	private float zoomLevel = 14.0f;
	String mCurrentCity = "";
	String mCurrentName = "";
	/**
	 * Coordinates of the latest fix, 0.0 until one arrives. The docenter button checks for 0.0
	 * before it recentres.
	 */
	double mCurrentLantitude = 0.0;
	double mCurrentLongitude = 0.0;
	GeoCoder mSearch = null;
	/**
	 * Current map centre, set from the position extra in initMap and on each map move in
	 * updateMapState.
	 */
	double myCentureLatitude = 0.0;
	double myCentureLongitude = 0.0;
	String city;
	/**
	 * A "lat,lng" string taken from the intent, or built from the first fix when the map started
	 * from a fix.
	 */
	String position;
	String address = "";
	/**
	 * Bare city name of the device, with no "市" suffix. It is compared with city to choose between
	 * a city's stored point and the device position.
	 */
	String locationCity = "深圳";
	private SearchAdapter nearbyAdapter = null;// 附近检索适配器
	SearchAdapter searchAdapter=null;

	PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	private ArrayAdapter<String> sugAdapter = null;
	/**
	 * These are the same list objects handed to the two SearchAdapters, so results are swapped in
	 * with clear/addAll and then notifyDataSetChanged.
	 */
	List<PoiInfo> list;
	List<PoiInfo> list_search;
	boolean isMatch;
	private ListView lv_poi; // 附近检索列表
	ListView lv_search;
	EditText search_key;
	ImageView iv_delete;
	/**
	 * True while the search box has text. It sends POI results to lv_search instead of lv_poi.
	 */
	boolean isCitySearch;
	boolean isShowCityList;
	private String name;
	ImageView iv_arrow;
	/**
	 * Read from the intent. A keyword result is accepted only when this is true and its city is in
	 * city_list.
	 */
	boolean isSelectAddressCity;
	/**
	 * 可选城市
	 **/
	ArrayList<ArrayList<String>> city_list;

	LinearLayout ll_city;
	TextView tv_city;
	GridView lv_city;
	
	private FilterListAdapter mAdapter;
	private ProgressBar my_progress; // 正在搜索
	RelativeLayout rl_progress;
	public Toast toast;

	private int lastSelectCityPosition;
	BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// The message is sent only when smoothLocation returns a bundle, which it always does
			// here.
			Message locMsg = locHandler.obtainMessage();
			Bundle locData;
			// smoothLocation must run before the coordinates are copied below, because it may move the
			// location to the averaged point.
			locData = smoothLocation(location);
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			mCurrentCity = location.getCity();
			mCurrentName = location.getAddrStr();
			if (locData != null) {
				locData.putParcelable("loc", location);
				locMsg.setData(locData);
				locHandler.sendMessage(locMsg);
			}
			// Only the first fix recentres the map; later fixes just update the current
			// coordinates. locationCity has the "市" suffix cut off so it can be compared with the
			// bare city names held in city_list; a fix without a city gives "".
			if (isFirstLoc) {
				String fixCity = location.getCity() == null ? "" : location.getCity();
				locationCity = fixCity.contains("市") ? fixCity.substring(0, fixCity.indexOf("市")) : fixCity;
				address = location.getAddrStr();
				position = location.getLatitude() + "," + location.getLongitude();
				isFirstLoc = false;
				System.out.println(locationCity + "----------------");
				System.out.println(city + "----------------");
				// city is the city passed in by the intent. When it differs from the device's
				// city, the map opens on that city's stored point instead of the fix.
				if (!locationCity.equals(city)) {
					String pos = position;
					for (int i = 0; i < city_list.size(); i++) {
						if (city_list.get(i).get(0).equals(city)) {
							pos = city_list.get(i).get(1);
							break;
						}
					}
					System.out.println("pos<<<<<<<<<<<<<<<<<<<<<<<<<<" + pos);
					// If no entry matches, pos stays the fix's own "lat,lng", so the map centres on
					// the fix.
					String[] latLngParts = pos.split(",");
					// For example, "22.54,114.05" splits into latitude 22.54 and longitude 114.05.
					LatLng ll = new LatLng(Double.parseDouble(latLngParts[0]),
							Double.parseDouble(latLngParts[1]));
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					nearbySearch(ll);
				} else {
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					nearbySearch(ll);
				}
			}
		}

	};

	/**
	 * Reads back the location and the iscalculate flag put in the bundle by the listener and
	 * smoothLocation. Any exception while unpacking is swallowed.
	 */
	Handler locHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				BDLocation location = msg.getData().getParcelable("loc");
				int iscalculate = msg.getData().getInt("iscalculate");
				if (location != null) {
					@SuppressWarnings("unused")
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());

				}
			} catch (Exception e) {
			}

		}

	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSharedPreferences("config", Context.MODE_PRIVATE);
		locService = new LocationService(this);

		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);
		// The Baidu map SDK has to be initialised before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_contacts_address1);
		isSelectAddressCity = getIntent().getBooleanExtra(
				"isSelectAddressCity", false);
		position = getIntent().getStringExtra("position");
		city = getIntent().getStringExtra("city");
		System.out.println("接受到的city====" + city);
		name = getIntent().getStringExtra("name");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// city_list must be loaded before the city grid adapter and the location listener read it.
		try {
			FileInputStream inputStream = openFileInput("city_list.s");
			ObjectInputStream in = new ObjectInputStream(inputStream);
			city_list = (ArrayList<ArrayList<String>>) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// setupView has to come before initMap, because initMap may call nearbySearch, and
		// nearbySearch uses my_progress. setListener needs mBaiduMap and centerIcon, which initMap
		// sets up.
		setupView();
		initMap();
		setListener();
		initData();
	}

	public void initData() {

	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 地图缩放比例
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(u);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		sugAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line);
		centerIcon = new CenterIcon(MapAddressActivity1.this, mMapView);
		getWindow().addContentView(centerIcon,
				new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		list = new ArrayList<PoiInfo>();
		list_search = new ArrayList<PoiInfo>();
		hideZoomControls();
		// With a position extra the map centres there and searches right away; no location client
		// is started.
		if (!TextUtils.isEmpty(position)) {
			String pos[] = position.split(",");
			myCentureLatitude = Double.parseDouble(pos[0]);
			myCentureLongitude = Double.parseDouble(pos[1]);
			LatLng ll = new LatLng(myCentureLatitude, myCentureLongitude);
			u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			nearbySearch(ll);
		} else {
			// Battery-saving mode with bd09ll coordinates. Fixes then arrive through listener.
			LocationClientOption mOption = locService
					.getDefaultLocationClientOption();
			mOption.setLocationMode(LocationMode.Battery_Saving);
			mOption.setCoorType("bd09ll");// 设置坐标类型
			locService.setLocationOption(mOption);
			locService.registerListener(listener);
			locService.start();
		}

	}

	/**
	 * 以中心点检索附近
	 */
	final void nearbySearch(LatLng point) {
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(new LatLng(point.latitude, point.longitude));
		nearbySearchOption.radius(1000);
		nearbySearchOption.pageNum(0);
		nearbySearchOption.pageCapacity(10).keyword("写字楼");
		mPoiSearch.searchNearby(nearbySearchOption);
		my_progress.setVisibility(View.VISIBLE);
	}

	public void setupView() {
		imv_back = (ImageView) findViewById(R.id.img_back);
		imv_doCenter = (ImageView) findViewById(R.id.docenter);
		lv_poi = (ListView) findViewById(R.id.lv_poi);
		lv_search = (ListView) findViewById(R.id.lv_search);
		search_key = (EditText) findViewById(R.id.et_search_key);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		lv_city = (GridView) findViewById(R.id.lv_city);
		my_progress = (ProgressBar) findViewById(R.id.my_progress);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		// The picked city shows in the header only when the caller passed one.
		if (!TextUtils.isEmpty(city)) {
			tv_city.setText(city);
		}
	}

	public void setListener() {

		imv_doCenter.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		imv_back.setOnClickListener(this);
		ll_city.setOnClickListener(this);
		mAdapter = new FilterListAdapter();
		lv_city.setAdapter(mAdapter);

		// A picked city replaces city. In keyword-search mode, the city-wide search is rerun for
		// the new city when text is present. Otherwise the map moves to the city's stored point,
		// or to the device position when the picked city is the one the device is in and a fix
		// has arrived.
		lv_city.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The holder was set on the cell by FilterListAdapter.getView. The city name is
				// read from its text because getItem returns null.
				ViewHolder holder = (ViewHolder) view.getTag();
				city=(String)holder.tvListItems.getText();
				tv_city.setText(city);
				lv_city.setVisibility(View.GONE);
				System.out.println(locationCity+"-----------locationCity");
				if (isCitySearch) {

					centerIcon.setVisibility(View.GONE);
					if (search_key.getText().toString().length() > 0) {
						System.out.println("执行到这里了----");
						isCitySearch = true;
						centerIcon.setVisibility(View.GONE);
						lv_search.setVisibility(View.VISIBLE);
						lv_city.setVisibility(View.GONE);
						iv_delete.setVisibility(View.VISIBLE);
						rl_progress.setVisibility(View.VISIBLE);
						mPoiSearch
								.searchInCity((new PoiCitySearchOption())
										.city(city)
										.keyword(search_key.getText().toString())
										.pageNum(0).pageCapacity(20));

					}
					
				} else {
					centerIcon.setVisibility(View.VISIBLE);
					// For a city that isn't the device's, or before any fix, the stored point
					// comes from city_list.
					if (!locationCity.equals(city) || isFirstLoc) {
						String pos = "";
						for (int i = 0; i < city_list.size(); i++) {
							if (city_list.get(i).get(0).equals(city)) {
								pos = city_list.get(i).get(1);
								break;
							}
						}
						String[] latLngParts = pos.split(",");
						LatLng ll = new LatLng(Double.parseDouble(latLngParts[0]),
								Double.parseDouble(latLngParts[1]));
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
						nearbySearch(ll);
					} else {
						// This uses the last fix; without one the branch above takes the city's point.
						LatLng ll = new LatLng(mCurrentLantitude,
								mCurrentLongitude);
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
						nearbySearch(ll);
					}
				}
			}
		});

		// Each time a pan, zoom or animation finishes, the centre is saved and a nearby search is
		// run around it.
		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

					@Override
					public void onMapStatusChangeStart(MapStatus status) {

					}

					@Override
					public void onMapStatusChangeFinish(final MapStatus status) {
						updateMapState(status);

					}

					@Override
					public void onMapStatusChange(MapStatus status) {

					}
				});

		// The city suffix is cut off before matching against city_list, so "深圳市" becomes "深圳".
		// Without a match a toast is shown and the activity stays open.
		lv_poi.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println(list.get(position).city+"-------");
				// "市" is checked before "特别行政区". A name with no suffix is used as it is.
				if(list.get(position).city.toString().contains("市")){
					city = list.get(position).city.toString()
							.substring(
									0,
									list.get(position).city.toString()
											.indexOf("市"));
				}else if(list.get(position).city.toString().contains("特别行政区")){
					city = list.get(position).city.toString()
							.substring(
									0,
									list.get(position).city.toString()
											.indexOf("特别行政区"));
				}else{
					city = list.get(position).city.toString();
				}
				for (int i = 0; i < city_list.size(); i++) {
					if (city.equals(city_list.get(i).get(0))) {
						isMatch = true;
					}
				}
				if (isMatch == false) {
					showTiptoast("该城市暂未开放务,请重新选择", -1);

				} else {
					Intent i = new Intent(MapAddressActivity1.this,
							LocationFilter.class);
					i.putExtra("lat", list.get(position).location.latitude);
					i.putExtra("lng", list.get(position).location.longitude);
					i.putExtra("address", list.get(position).address.toString());
					i.putExtra("city", city);
					i.putExtra("name", list.get(position).name);
					i.putExtra("position", list.get(position).location.latitude + ","
							+ list.get(position).location.longitude);
					// The caller gets result code 8894, with the extras lat, lng, address, city,
					// name and position.
					setResult(8894, i);
					System.out.println("city"
							+ list.get(position).city.toString() + "----name"
							+ list.get(position).name + "----address"
							+ list.get(position).address);
					finish();
				}
			}
		});

		lv_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "市" or "特别行政区" suffix is cut off, as in the nearby list.
				city = list_search.get(position).city.toString();
				if (city.contains("市")) {
					city = city.substring(0, city.indexOf("市"));
				} else if (city.contains("特别行政区")) {
					city = city.substring(0, city.indexOf("特别行政区"));
				}
				for (int i = 0; i < city_list.size(); i++) {
					if (isSelectAddressCity
							&& city.equals(city_list.get(i).get(0))) {
						isMatch = true;
					}
				}
				if (isMatch == false) {
					showTiptoast("该城市暂未开放服务,请重新选择", -1);
				} else {
					Intent i = new Intent(MapAddressActivity1.this,
							LocationFilter.class);
					i.putExtra("lat", list_search.get(position).location.latitude);
					i.putExtra("lng", list_search.get(position).location.longitude);
					i.putExtra("position", list_search.get(position).location.latitude + ","
							+ list_search.get(position).location.longitude);
					i.putExtra("address", list_search.get(position).address.toString());
					i.putExtra("city", city);
					i.putExtra("name", list_search.get(position).name);
					setResult(8894, i);
					finish();
				}
			}

		});

		// Every edit that leaves text in the box starts a new city-wide search, limited to 20
		// results on page 0 in the current city. Clearing the box empties lv_search and brings
		// back either the city grid or the centre marker, depending on isShowCityList.
		search_key.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (search_key.getText().toString().length() > 0) {
					System.out.println("执行到这里了----");
					
					isCitySearch = true;
					centerIcon.setVisibility(View.GONE);
					lv_search.setVisibility(View.VISIBLE);
					lv_city.setVisibility(View.GONE);
					iv_delete.setVisibility(View.VISIBLE);
					rl_progress.setVisibility(View.VISIBLE);
					mPoiSearch
							.searchInCity((new PoiCitySearchOption())
									.city(city)
									.keyword(search_key.getText().toString())
									.pageNum(0).pageCapacity(20));
					rl_progress.setVisibility(View.VISIBLE);
				}else{
					iv_delete.setVisibility(View.INVISIBLE);
					lv_search.setVisibility(View.GONE);
					if (isShowCityList) {
						centerIcon.setVisibility(View.GONE);
						lv_city.setVisibility(View.VISIBLE);
					} else {
						centerIcon.setVisibility(View.VISIBLE);
						lv_city.setVisibility(View.GONE);
					}
					isCitySearch=false;
					list_search.clear();
					// The adapter may not exist yet if no keyword search has ever returned, so it
					// is created here before notifying.
					if (searchAdapter == null) {
						searchAdapter = new SearchAdapter(
								getApplicationContext(), list_search);
						lv_search.setAdapter(searchAdapter);
					}
					System.out.println("执行到这里了");
					searchAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.docenter:
			// A fix at exactly 0.0, 0.0 is treated as no fix, so the button does nothing before
			// the first one.
			if (mCurrentLantitude != 0.0 && mCurrentLongitude != 0.0) {
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(mCurrentLantitude,
								mCurrentLongitude));
				mBaiduMap.animateMapStatus(u);
			}
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_delete:
			clearText(search_key);
			break;
		case R.id.ll_city:
			// Opening the grid hides the marker and the keyword list and turns the arrow from 0°
			// to 180°. Closing it turns the arrow to 360° and brings back whichever view matches
			// isCitySearch.
			if (!isShowCityList) {
				System.out.println("----------");
				centerIcon.setVisibility(View.GONE);
				lv_search.setVisibility(View.GONE);
				ObjectAnimator.ofFloat(iv_arrow, "rotation", 0.0f, 180.0f)
						.setDuration(durationRotate).start();
				lv_city.setVisibility(View.VISIBLE);
			} else {
				if(!isCitySearch){
					centerIcon.setVisibility(View.VISIBLE);
				}else{
					lv_search.setVisibility(View.VISIBLE);
				}
				ObjectAnimator.ofFloat(iv_arrow, "rotation", 180.0f, 360.0f)
						.setDuration(durationRotate).start();
				lv_city.setVisibility(View.GONE);
				lv_city.postDelayed(new Runnable() {

					@Override
					public void run() {

					}
				}, durationAlpha);

			}
			// Flipped after either branch, so the next click does the opposite.
			isShowCityList = !isShowCityList;

			break;
		}
	}

	private void clearText(EditText et) {
		et.setText("");
	}

	/**
	 * The first two fixes are stored unchanged, with iscalculate 0. After that the oldest entry is
	 * dropped once more than five are stored. A weighted score is built from the new fix's
	 * distance to each stored fix. When the score is between 0.00000999 and 0.00005, the passed
	 * location itself is moved to the midpoint with the newest stored fix. For example, latitudes
	 * 22.50 and 22.52 give 22.51. The bundle then gets iscalculate 1. The stored entry is the
	 * possibly moved location.
	 */
	final Bundle smoothLocation(BDLocation location) {
		Bundle locData = new Bundle();

		if (locationList.isEmpty() || locationList.size() < 2) {
			LocationEntity entity = new LocationEntity();
			entity.location = location;
			entity.time = System.currentTimeMillis();
			locData.putInt("iscalculate", 0);
			locationList.add(entity);
		} else {
			if (locationList.size() > 5)
				locationList.removeFirst();
			double score = 0;
			for (int i = 0; i < locationList.size(); ++i) {
				LatLng lastPoint = new LatLng(
						locationList.get(i).location.getLatitude(),
						locationList.get(i).location.getLongitude());
				LatLng curPoint = new LatLng(location.getLatitude(),
						location.getLongitude());
				double distance = DistanceUtil.getDistance(lastPoint, curPoint);
				// The distance is in metres and the time difference in milliseconds. For example,
				// 10 m over 2000 ms gives 10 / 2000 / 1000 = 0.000005.
				double curSpeed = distance
						/ (System.currentTimeMillis() - locationList.get(i).time)
						/ 1000;
				// Each stored fix i is weighted by Utils.EARTH_WEIGHT[i], so the loop reads as
				// many weights as there are stored fixes, up to five.
				score += curSpeed * Utils.EARTH_WEIGHT[i];
			}
			if (score > 0.00000999 && score < 0.00005) {
				location.setLongitude((locationList.get(locationList.size() - 1).location
						.getLongitude() + location.getLongitude()) / 2);
				location.setLatitude((locationList.get(locationList.size() - 1).location
						.getLatitude() + location.getLatitude()) / 2);
				locData.putInt("iscalculate", 1);
			} else {
				locData.putInt("iscalculate", 0);
			}
			LocationEntity newLocation = new LocationEntity();
			newLocation.location = location;
			newLocation.time = System.currentTimeMillis();
			locationList.add(newLocation);
		}
		return locData;
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped and the search objects are destroyed before mMapView is
		// set to null. Callbacks that check mMapView then return early.
		super.onDestroy();
		locService.unregisterListener(listener);
		locService.stop();
		mMapView.onDestroy();
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to follow the activity lifecycle through onResume and onPause.
		mMapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * A stored fix with the wall-clock time it was recorded, used for the speed in smoothLocation.
	 */
	class LocationEntity {
		BDLocation location;
		long time;
	}

	/**
	 * Hides every ZoomControls child the MapView adds. It runs after the map is set up in initMap.
	 */
	public void hideZoomControls() {
		int childCount = mMapView.getChildCount();
		View zoom = null;
		for (int i = 0; i < childCount; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				zoom.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Called when a map move ends. The nearby list always reflects the current centre, whether the
	 * map was moved by the user or by code.
	 */
	final void updateMapState(MapStatus status) {
		LatLng centreLl = status.target;
		myCentureLatitude = centreLl.latitude;
		myCentureLongitude = centreLl.longitude;
		System.out.println(city+"_____________________"+position);
		nearbySearch(new LatLng(myCentureLatitude, myCentureLongitude));

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	/**
	 * Both progress indicators are hidden first, so a failed search doesn't leave them spinning. A
	 * null result or RESULT_NOT_FOUND leaves both lists as they are. AMBIGUOUS_KEYWORD shows a
	 * toast. Other error codes are not handled here.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		System.out.println("搜索结果出来了");
		my_progress.setVisibility(View.GONE);
		rl_progress.setVisibility(View.GONE);
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			System.out.println("搜索失败");
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			if (isCitySearch) {
				System.out.println("城市检索成功了");
				list_search.clear();
				list_search.addAll(result.getAllPoi());
				if (searchAdapter == null) {
					searchAdapter = new SearchAdapter(getApplicationContext(),
							list_search);
					lv_search.setAdapter(searchAdapter);
				}
				searchAdapter.notifyDataSetChanged();
			} else {
				System.out.println("附近检索成功");
				list.clear();
				list.addAll(result.getAllPoi());
				if (nearbyAdapter == null) {
					nearbyAdapter = new SearchAdapter(getApplicationContext(),
							list);
					lv_poi.setAdapter(nearbyAdapter);
				}
				nearbyAdapter.notifyDataSetChanged();
			}
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			showTiptoast("未找到该地址", -1);
			LogUtils.i(TAG, "当前城市未找到");
			return;
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A missing result or suggestion list leaves sugAdapter unchanged. Entries with a null key
		// are skipped.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		sugAdapter.clear();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null)
				sugAdapter.add(info.key);
		}
		sugAdapter.notifyDataSetChanged();
	}

	/**
	 * One Toast is reused, so a new message replaces the one showing instead of queueing behind
	 * it.
	 */
	protected void showTiptoast(String message, int time) {
		if (toast != null) {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(MapAddressActivity1.this, message,
					Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	class ViewHolder {

		ImageView imgSelected;
		TextView tvListItems;
	}

	/**
	 * Shows city_list names in the city grid, one cell per entry. getCount reads city_list.size(),
	 * so city_list must be loaded before the grid is drawn.
	 */
	class FilterListAdapter extends BaseAdapter {
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_city,
						null);
				holder.tvListItems = (TextView) convertView
						.findViewById(R.id.tv_items);
				holder.imgSelected = (ImageView) convertView
						.findViewById(R.id.img_selected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the city name, index 0, is shown. The stored coordinates are looked up again
			// when a cell is clicked.
			holder.tvListItems.setText(city_list.get(pos).get(0));
			return convertView;
		}

		@Override
		public int getCount() {
			return city_list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

}
