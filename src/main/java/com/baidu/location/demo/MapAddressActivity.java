/*
 * Lets the user pick a location on a map and returns its city, address, name and "lat,lng"
 * position to the calling activity. A position passed in the intent is centred and
 * reverse-geocoded directly. Without one, the location service starts, and the first fix centres
 * the map and triggers the lookup. Every pan that ends after the first re-centres the pin and
 * looks up the new centre point, and each lookup result fills the popup above the centre icon. The
 * search and voice screens return a chosen place through onActivityResult, and the OK button
 * validates the fields shared by all these paths before finishing with result code 8894.
 */
package com.baidu.location.demo;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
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

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Handles its own view clicks and receives GeoCoder callbacks, so every reverse-geocode request
 * made here lands in onGetReverseGeoCodeResult.
 */
public class MapAddressActivity extends Activity implements View.OnClickListener, OnGetGeoCoderResultListener {
	private static final String TAG = MapAddressActivity.class.getSimpleName();
	
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String VOID_MODE = "voidMode";
	
	private ImageView imv_doCenter, topbar_search_voice;
	private boolean isSelectAddressCity;//判断是不是选择地址的城市，（因为有的界面已经确定了城市）
	private ArrayList<String> city_list;
	private boolean isMatch = false;//匹配城市--是否与有该服务的城市匹配
	private ImageView imv_back;
	MapView mMapView = null;
	/**
	 * Recent fixes used for smoothing; smoothLocation trims the oldest before adding, so it holds
	 * at most six entries.
	 */
	private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
	BaiduMap mBaiduMap;
	boolean isFirstLoc = true;// 是否首次定位
	private float zoomLevel = 14;//定位之后的地图缩放级别
	String mCurrentCity = "";
	String mCurrentName = "";
	/**
	 * Last raw fix from the location service; 0 means no fix has arrived yet.
	 */
	double mCurrentLantitude = 0;
	double mCurrentLongitude = 0;
	CustomProgressDialog dialog;//正在加载对话框
	public LocationService locService;//定位服务
	public Vibrator mVibrator;
	String position;//位置
	private String name;//点定位
	String city;//经纬度中都有一个市（city）
	/**
	 * False until the first map-status-change-finish event has passed; onActivityResult resets it
	 * so its own animation is skipped too.
	 */
	private boolean mapStatusHandled;
	GeoCoder mSearch = null; // 搜索模块
	/**
	 * Map centre and pin coordinates, which become the returned position string after a lookup.
	 */
	double myCentureLatitude = 0;
	double myCentureLongitude = 0;
	String address = "";
	LayoutInflater centerInflater;
	PopupWindow centerPopWindow;
	View centerPopView;
	
	TextView locationNameTextView, locationTipsTextView;

	/**
	 * 定位SDK监听函数
	 */
	BDLocationListener listener = new BDLocationListener() {

		// Called by the location service for each fix once initMap has registered this listener,
		// which happens only when no position was passed in.
		public void onReceiveLocation(BDLocation location) {

			// Dismisses the loading dialog even for a null fix, so the screen never stays blocked.
			dialog.dismiss();

			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// The smoothed bundle and the fix go through locHandler, but the map is moved only by
			// the first-fix branch below.
			Message locMsg = locHandler.obtainMessage();
			Bundle locData;
			locData = smoothLocation(location);
			// smoothLocation never returns null, so these fields are refreshed on every non-null fix.
			// The zero check on the centre button relies on them.
			if (locData != null) {
				mCurrentLantitude = location.getLatitude();
				mCurrentLongitude = location.getLongitude();
				mCurrentCity = location.getCity();
				mCurrentName = location.getAddrStr();
				locData.putParcelable("loc", location);
				locMsg.setData(locData);//填充数据
				locHandler.sendMessage(locMsg);
			}

			if (isFirstLoc) {//首次定位时移动地图到当前位置
				city = location.getCity();
				address = location.getAddrStr();
				// Built as "lat,lng", the same format initMap splits and the OK button returns.
				position = location.getLatitude() + "," + location.getLongitude();
				isFirstLoc = false;
				
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(msu);
				myCentureLatitude = location.getLatitude();
				myCentureLongitude = location.getLongitude();
			
				// The result arrives in onGetReverseGeoCodeResult, which fills address and city
				// and shows the popup.
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ll));
			}
		}
	};

	/**
	 * 根据最近的定位记录对定位结果做平滑处理
	 * @param location 地址
	 * @return 包含 iscalculate 标记的数据
	 */
	final Bundle smoothLocation(BDLocation location) {
		// Marks the result with iscalculate 1 only when this fix was averaged with the previous
		// one. With fewer than two stored fixes, the new fix is stored unchanged.
		Bundle locData = new Bundle();

		double curSpeed = 0;
		// The isEmpty check is already covered by size < 2; both mean there is too little history
		// to compare speeds.
		if (locationList.isEmpty() || locationList.size() < 2) {
			LocationEntity entity = new LocationEntity();
			entity.location = location;
			entity.time = System.currentTimeMillis();
			locData.putInt("iscalculate", 0);
			locationList.add(entity);
		} else {
			// Dropping the oldest entry at size 6 keeps the loop indices at 0 to 4 for the weight
			// table.
			if (locationList.size() > 5)
				locationList.removeFirst();//先移除再添加
			double score = 0;
			// Each stored fix contributes a speed from its distance to the new fix over the
			// elapsed milliseconds, weighted by its position in the list.
			for (int i = 0; i < locationList.size(); ++i) {
				LatLng lastPoint = new LatLng(
						locationList.get(i).location.getLatitude(),
						locationList.get(i).location.getLongitude());
				LatLng curPoint = new LatLng(location.getLatitude(),
						location.getLongitude());
				//计算两点距离
				double distance = DistanceUtil.getDistance(lastPoint, curPoint);
				//计算速度
				curSpeed = distance
						/ (System.currentTimeMillis() - locationList.get(i).time) / 1000;
				score += curSpeed * Utils.EARTH_WEIGHT[i];
			}
			// Only a weighted score inside this narrow band counts as a small drift. For example,
			// last fix (30.000, 120.000) and new fix (30.002, 120.004) are replaced by their
			// midpoint (30.001, 120.002).
			if (score > 0.00000999 && score < 0.00005) { // 满足要求
				location.setLongitude((locationList
						.get(locationList.size() - 1).location.getLongitude() + location
						.getLongitude()) / 2);
				location.setLatitude((locationList
						.get(locationList.size() - 1).location.getLatitude() + location
						.getLatitude()) / 2);
				locData.putInt("iscalculate", 1);
			} else {
				locData.putInt("iscalculate", 0);
			}
			// The stored entry holds the possibly averaged location, so later fixes are compared
			// against smoothed history.
			LocationEntity entity = new LocationEntity();
			entity.location = location;
			entity.time = System.currentTimeMillis();
			locationList.add(entity);
		}
		return locData;
	}

	/**
	 * Unpacks the bundle built in the listener; the location and iscalculate flag are read, but
	 * nothing on the map changes here.
	 */
	Handler locHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				BDLocation location = msg.getData()
						.getParcelable("loc");
				int iscal = msg.getData().getInt("iscalculate");
				if (location != null) {
					LatLng point = new LatLng(location.getLatitude(),
							location.getLongitude());
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * The map SDK is initialised before setContentView so the MapView in the layout can be
	 * inflated.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取定位服务
		locService = new LocationService(this);
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		SDKInitializer.initialize(getApplicationContext());
		
		setContentView(R.layout.activity_contacts_address);

		// Intent extras preset the selection; when position and address are both present, initMap
		// skips the location service.
		isSelectAddressCity = getIntent().getBooleanExtra("isSelectAddressCity", false);
		position = getIntent().getStringExtra("position");
		address = getIntent().getStringExtra("address");
		city = getIntent().getStringExtra("city");
		name = getIntent().getStringExtra("name");

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// setupView must run before initMap, because initMap may dismiss the dialog created there.
		// initMap must also run before setListener, which uses mBaiduMap's status listener.
		setupView();
		initMap();
		setListener();
		initData();
	}

	public void initData() {

	}

	/**
	 * 初始化地图数据
	 */
	private void initMap() {
		// Re-fetches the same map view as onCreate.
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(msu);
		// The popup views must exist before any reverse-geocode result arrives, since
		// showCenterAddrPop writes into them.
		initCenterAddrPop();
		CenterIcon centerIcon = new CenterIcon(this, mMapView);
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().addContentView(centerIcon, params);
		// 隐藏拉近的按钮
		hideZoomControls();
		// 如果有传入地址信息就直接使用,否则就定位
		if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(address)) {
			// The passed position is trusted as "lat,lng". For example, "39.9,116.4" gives
			// latitude 39.9 and longitude 116.4.
			dialog.dismiss();
			String[] latLngParts = position.split(",");
			myCentureLatitude = Double.parseDouble(latLngParts[0]);
			myCentureLongitude = Double.parseDouble(latLngParts[1]);

			LatLng ll = new LatLng(myCentureLatitude, myCentureLongitude);
			MapStatusUpdate moveToPosition = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(moveToPosition);

			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));//反地理编码,经纬度--地址
		} else {// 没有传入数据
			// Battery-saving mode with bd09ll coordinates, which are the coordinates the map and
			// GeoCoder take here.
			LocationClientOption defaultLocationClientOption = locService.getDefaultLocationClientOption();
			defaultLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 低功耗
			// 设置返回的坐标系
			defaultLocationClientOption.setCoorType("bd09ll");
			locService.setLocationOption(defaultLocationClientOption);
			locService.registerListener(listener);// 注册监听函数
			locService.start();// 启动定位服务

		}

	}

	/**
	 * 初始化界面控件
	 */
	public void setupView() {
		// Shows a non-dismissable loading dialog that stays until a fix arrives or a passed
		// position is used.
		imv_back = (ImageView) this.findViewById(R.id.img_back);
		// 加载进度框---等待框
		dialog = CustomProgressDialog.show(this, "loading...", true, null);
		// The dialog returned by CustomProgressDialog.show is shown again and then locked against
		// outside touches.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		imv_doCenter = (ImageView) this.findViewById(R.id.docenter);
		topbar_search_voice = (ImageView) findViewById(R.id.topbar_search_voice);
	}

	/**
	 * 设置监听
	 */
	public void setListener() {
		imv_doCenter.setOnClickListener(MapAddressActivity.this);
		topbar_search_voice.setOnClickListener(this);
		imv_back.setOnClickListener(MapAddressActivity.this);
		findViewById(R.id.tv_search_key).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);

		// Only the finish callback acts, so a lookup runs once per completed pan or zoom, not on
		// every frame.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param status
			 *            地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status) {

			}

			public void onMapStatusChange(MapStatus status) {

			}

			/**
			 * 地图状态变化结束
			 * 
			 * @param status
			 *            当前地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
				updateMapState(status);
			}
		});

	}

	/**
	 * 处理界面控件的点击事件
	 */
	public void onClick(View v) {
		// A single click can match only one id, so the if-chain acts like a switch.
		int id = v.getId();
		if (id == R.id.docenter) {
			// Centring is ignored until the location service has delivered a fix.
			if (mCurrentLantitude != 0 && mCurrentLongitude != 0) {// 如果不等于0
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(mCurrentLantitude, mCurrentLongitude));
				mBaiduMap.animateMapStatus(msu);
			}
		}
		if (id == R.id.img_back) {// 返回键
			finish();
		}
		// 跳转到语音界面
		if (id == R.id.topbar_search_voice) {
			Intent intent = new Intent(MapAddressActivity.this, IatDemo.class);
			intent.putExtra("cityName", mCurrentCity);
			startActivityForResult(intent, Constant.REQUEST_CODE);
		}

		// 跳转到搜索界面
		if (id == R.id.tv_search_key) {
			Intent intent = new Intent(MapAddressActivity.this, SearchActivity.class);
			// 获取编辑界面city,因为在这个界面中有一个先默认的城市
			String city_from_edit = getIntent().getStringExtra("city");
			// 如果是选择城市了,有判断城市,城市就已经存在那么就要传递该城市
			if (isSelectAddressCity && !TextUtils.isEmpty(city_from_edit)) {
				// When the caller restricts cities, search stays inside the caller's city;
				// otherwise it uses the current or last looked-up city.
				intent.putExtra("cityName", city_from_edit);
				startActivityForResult(intent, Constant.REQUEST_CODE);
			} else {// 否则就传递当前城市
				intent.putExtra("cityName", city);
				startActivityForResult(intent, Constant.REQUEST_CODE);
			}
		}
		// 点击ok键
		if (id == R.id.btn_ok) {
			System.out.println(city + "--------" + address + "------" + position);
			// If any of the three fields is empty, the click does nothing and gives no message.
			if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(position)) {// 判断非空
				if (isSelectAddressCity) {// 是否选择城市
					// The city matches only on exact string equality with an entry in the caller's
					// list, so the list must hold the same form as the trimmed city.
					city_list = getIntent().getStringArrayListExtra("city_list");
					for (int i = 0; i < city_list.size(); i++) {
						if (isSelectAddressCity) {// 选择了城市
							if (city.equals(city_list.get(i))) {// 判断是否是有效城市
								isMatch = true;
							}
						}

					}
				}

				if (isSelectAddressCity && isMatch == false) {// 没有匹配上,提示匹配
					Toast.makeText(getApplicationContext(), "该城市暂未开放服务,请重新选择", Toast.LENGTH_SHORT).show();
				} else {//否则就关闭当前界面并返回结果
					Intent intent = new Intent();
					intent.putExtra("city", city);
					intent.putExtra("address", address);
					intent.putExtra("name", name);
					intent.putExtra("position", position);
					// The caller reads city, address, name and position under result code 8894,
					// not RESULT_OK.
					setResult(8894, intent);

					System.out.println("地图返回的city" + city);

					// The popup is dismissed before finishing so its window is not left attached
					// to the closing activity.
					centerPopWindow.dismiss();
					this.finish();
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		locService.unregisterListener(listener); // 注销掉监听
		// The listener is unregistered and the service stopped even when it was never started
		// because a position was passed in.
		locService.stop(); // 停止定位服务
		centerPopWindow.dismiss();
		// 销毁地图
		mMapView.onDestroy();
		mBaiduMap.setMyLocationEnabled(false);
		// Nulling the view makes late fixes return early in the listener.
		mMapView = null;
		mSearch.destroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时必须调用mMapView. onPause ()
		mMapView.onPause();
	}

	/**
	 * 定义一个 LocationEntity 类 存储地址信息和时间
	 */
	class LocationEntity {
		BDLocation location;
		long time;
	}

	/**
	 * 隐藏掉拉近的按钮
	 */
	public void hideZoomControls() {
		// Only direct children of the MapView are checked; INVISIBLE keeps their layout space.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * 回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_CODE (1) is the one used when launching SearchActivity, directly or through IatDemo.
		if (requestCode == Constant.REQUEST_CODE) {//当时选择搜索结果1时
			if (resultCode == RESULT_OK) {//返回成功
				// Missing lat or lng extras default to 0, giving a point at 0,0.
				LatLng ll = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
				city = data.getStringExtra("city");
				position = data.getDoubleExtra("lat", 0) + "," + data.getDoubleExtra("lng", 0);
				myCentureLatitude = data.getDoubleExtra("lat", 0);
				myCentureLongitude = data.getDoubleExtra("lng", 0);
				name = data.getStringExtra("name");
				address = data.getStringExtra("address");
				// Keeps the text before the first "市". For example, "北京市" gives index 2 and city
				// "北京", the same trimming used for reverse-geocode results.
				if (data.getStringExtra("city").indexOf("市") >= 0) {
					city = data.getStringExtra("city").substring(0, data.getStringExtra("city").indexOf("市"));
				}

				System.out.println(city + "搜索带回来的城市" + position);

				// Re-arms the skip in updateMapState so the animation below does not trigger a
				// lookup that would clear the chosen name.
				mapStatusHandled = false;
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(msu);
				// The popup is shown right away from the returned data, without a reverse-geocode
				// lookup.
				showCenterAddrPop(myCentureLatitude, myCentureLongitude, name, address);//显示图钉
			}
		}
	}

	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * 当获取点的详细信息之后.显示之后的弹出窗口
	 */
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or any error code only shows a toast; the popup and stored fields stay
		// unchanged.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showLong(getApplicationContext(), "抱歉，未能找到结果");
		} else {//如果定位到了
			// A name set from the intent or a search result takes priority, so the stored name and
			// address are shown unchanged and only position is refreshed.
			if (!TextUtils.isEmpty(name)) {//如果名称非空
				System.out.println("haha---" + position);
				// The position is rebuilt from the current centre fields.
				position = myCentureLatitude + "," + myCentureLongitude;

				showCenterAddrPop(myCentureLatitude, myCentureLongitude,name, address);
			} else {
				address = result.getAddress();//获取地址
				if (TextUtils.isEmpty(address)) {
					Toast.makeText(MapAddressActivity.this, "无法获取定位信息", Toast.LENGTH_SHORT).show();
				} else {
					position = myCentureLatitude + "," + myCentureLongitude;
					ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
					System.out.println(addressDetail.city + "！！！！！！！！！" + address + "<<<<<<<<" + position);
					// Applies the same "市" trimming as search results, so city matches the form
					// checked against the caller's city list.
					if (addressDetail.city.indexOf("市") >= 0) {
						city = addressDetail.city.substring(0, addressDetail.city.indexOf("市"));
					} else {
						city = addressDetail.city;
					}
					// The business circle takes the name line; when empty, showCenterAddrPop hides
					// that line.
					showCenterAddrPop(myCentureLatitude, myCentureLongitude, result.getBusinessCircle(), address);//获取商区
				}
			}
		}

	}

	/**
	 * 初始化弹出的窗口
	 */
	public void initCenterAddrPop() {
		// The popup is not focusable and can be dismissed by outside touches, so the map stays
		// draggable while it is shown.
		centerInflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 获取地图上的窗体布局
		centerPopView = centerInflater.inflate(R.layout.pop_map_centure, null, false);
		// 创建一个PopupWindow的对象(获取系统窗体,链接当前的布局)
		centerPopWindow = new PopupWindow(centerPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		centerPopWindow.setOutsideTouchable(true);
		// 初始化界面
		locationNameTextView = (TextView) centerPopView.findViewById(R.id.locationName);
		locationTipsTextView = (TextView) centerPopView.findViewById(R.id.locationTips);
	}

	/**
	 * 显示点定位之后的窗口
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param locationName
	 *            名称或商区
	 * @param locationTips
	 *            地址
	 */
	public void showCenterAddrPop(Double latitude, Double longitude,
			String locationName, String locationTips) {

		// A null or empty name hides the name line instead of leaving a blank row.
		if (locationName == null || locationName.length() == 0) {
			locationNameTextView.setVisibility(View.GONE);
		} else {
			locationNameTextView.setVisibility(View.VISIBLE);
			locationNameTextView.setText(locationName);
		}
		locationTipsTextView.setText(locationTips);// 地址
		// Centred on the map and shifted up by the centre icon's bitmap height, so the popup sits
		// above the pin rather than over it.
		centerPopWindow.showAtLocation(mMapView, Gravity.CENTER, 0,
				-CenterIcon.mBitmap.getHeight());
	}

	/**
	 * 当地图状态改变时候监听,这样大头针的位置就和地图的经纬度相关联了
	 * @param status
	 */
	final void updateMapState(MapStatus status) {
		System.out.println("updateMapState" + "________________");
		// 获取经纬度
		LatLng point = status.target;
		// The pin always follows the map centre, so the position returned by OK is wherever the
		// map last stopped.
		myCentureLatitude = point.latitude;
		myCentureLongitude = point.longitude;
		
		System.out.println(city + "_____________________" + position);

		LatLng centurePoint = new LatLng(myCentureLatitude, myCentureLongitude);
		// The first change-finish event, which comes from the initial zoom or pan, does not
		// trigger a lookup. Every later one does, and drops the name of the place left behind.
		if (mapStatusHandled) {
			name = null;
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centurePoint));
		}

		// Set after the check, so only the events after the first one, or after a reset in
		// onActivityResult, trigger a lookup.
		mapStatusHandled = true;
	}

}
