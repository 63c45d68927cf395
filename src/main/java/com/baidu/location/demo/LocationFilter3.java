/*
 * Runs a delivery-task map screen: it follows the device position, marks it with a pin, and marks
 * the destination passed in the starting Intent. The location service delivers fixes to a
 * listener, which forwards them through locHandler; the handler updates the current coordinates
 * that route planning, re-centering and navigation read. The task is loaded from a saved
 * TaskDetailInfo, and the two shipment buttons advance info.data.status and report each new value
 * to the order-update endpoint with goTask. Route planning runs three driving searches whose
 * results are drawn by onGetDrivingRouteResult. The navigation button sets up a storage folder,
 * initializes BaiduNaviManager and launches guidance between the two points.
 */
package com.baidu.location.demo;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.service.LocationService;
import com.baidu.location.service.Utils;
import com.baidu.location.utils.DrivingRouteOverlay;
import com.baidu.location.utils.PrefUtils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.bean.TaskDetailInfo;
import com.example.bean.TaskStatus;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles its own clicks, geocoder callbacks and route-plan callbacks, so it is registered
 * directly as the listener for views and for mSearch.
 */
public class LocationFilter3 extends Activity implements View.OnClickListener, OnGetGeoCoderResultListener,OnGetRoutePlanResultListener {
	MapView mMapView = null;
	private static final String APP_FOLDER_NAME = "sdkDemo";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
	public static final String VOID_MODE = "voidMode";
	public LocationService locService;
	public Vibrator mVibrator;	
	/**
	 * Static, so it is shared by every instance and outlives any single screen; the route button
	 * adds this activity to it, and DemoRoutePlanListener scans it before opening the guide
	 * screen.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Holds at most six fixes for smoothLocation.
	 */
	private LinkedList<LocationFilter3.LocationEntity> locationList = new LinkedList<LocationFilter3.LocationEntity>();
	/**
	 * True until the first non-zero fix centers the map and drops the pins; locHandler sets it
	 * back to true when it restarts the service after a zero fix.
	 */
	boolean isFirstLoc = true;
	private String order_id;
	/**
	 * Shared by the plus and minus buttons and locHandler, which re-applies it on every network or
	 * GPS fix, so a manual zoom survives later updates.
	 */
	private float zoomLevel = 18;
	BaiduMap mBaiduMap;
	TaskDetailInfo info;
	TaskStatus taskStatus;
	Marker myLocationMarker;
	private static final String TAG = LocationFilter.class.getSimpleName();

	private ImageView imv_doCenter;
	private RadioGroup radio_group;
	private TextView tv_route;
	DrivingRoutePlanOption drivingOption ;
	private DrivingRouteOverlay drivingRouteOverlay;
	private Button btn_shipments,btn_shipsmentd;
	TextView tvHour,tvMinute,tvSecond;
	private RelativeLayout lin_top,rl_tran;
	private LinearLayout docenter_layout, plus_layout, sub_layout ,ll_navigation;
	RadioButton radio_cheap, radio_free,radio_short;
	private LinearLayout ll_route;
	/**
	 * False while no route is shown; the route button flips it after handling either state.
	 */
	private boolean isRoute;
	private Button btnBack;

	/**
	 * Last network or GPS fix from locHandler; 0 means no usable fix yet, which is why
	 * re-centering checks for non-zero values.
	 */
	double mCurrentLantitude = 0 ,mCurrentLongitude = 0;
	/**
	 * Destination read from the Intent extras, defaulting to 0 when missing; the destination pin
	 * is drawn only when both values are non-zero.
	 */
	double myCentureLatitude = 0 ,myCentureLongitude = 0;
	
	private String mSDCardPath = null;
	/**
	 * Passed to launchNavigator as the route preference; only 1, 2 and 4 start navigation.
	 */
	int routePlanPreference = 1;

	/**
	 * Initialization order matters: locService must exist before initMap configures and starts it,
	 * and the task file is read in setupView before any shipment button can use info.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 百度地图定位
		locService = new LocationService(this);
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		// Initializes the map SDK before setContentView inflates the MapView in the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.locationfilter2);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// setupView must run before setListener, because the listeners attach to the views it
		// looks up.
		initMap();
		setupView();
		setListener();
		initData();
		
	}

	/**
	 * Reads order_id, which goTask sends with every status update; a missing extra leaves it null.
	 */
	public void initData()
	{
		myCentureLatitude = getIntent().getDoubleExtra("myCentureLatitude", 0);
		myCentureLongitude = getIntent().getDoubleExtra("myCentureLongitude", 0);
		order_id = getIntent().getStringExtra("order_id");
	
	}
	/**
	 * 百度地图
	 */
	private void initMap() {
		mMapView.showZoomControls(false);// 不显示缩放控件
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(u);
		/***
		 * 设置定位参数
		 */
		LocationClientOption mOption = locService.getDefaultLocationClientOption();
		// Requests battery-saving fixes in bd09ll coordinates, the same type routeplanToNavi
		// passes as BD09LL, so fixes and navigation nodes share one coordinate system.
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		locService.setLocationOption(mOption);
		locService.registerListener(listener);
		locService.start();
	}

	/**
	 * Looks up every view the listeners need and loads the saved task; the destination extras are
	 * read here and again in initData with the same defaults.
	 */
	public void setupView() {
		this.imv_doCenter = (ImageView) this.findViewById(R.id.docenter);

		this.lin_top = (RelativeLayout) this.findViewById(R.id.lin_top);
		this.ll_navigation =  (LinearLayout) this.findViewById(R.id.ll_navigation);
		this.docenter_layout = (LinearLayout) this.findViewById(R.id.docenter_layout);
		this.plus_layout = (LinearLayout) this.findViewById(R.id.plus_layout);
		this.sub_layout = (LinearLayout) this.findViewById(R.id.sub_layout);
		myCentureLatitude = getIntent().getDoubleExtra("myCentureLatitude", 0);
		myCentureLongitude = getIntent().getDoubleExtra("myCentureLongitude", 0);
		this.plus_layout = (LinearLayout) this.findViewById(R.id.plus_layout);
		
		this.tv_route = (TextView) this.findViewById(R.id.tv_route);
		this.sub_layout = (LinearLayout) this.findViewById(R.id.sub_layout);
		rl_tran = (RelativeLayout) this.findViewById(R.id.rl_tran);
		this.ll_route = (LinearLayout) this.findViewById(R.id.ll_route);
		this.radio_group = (RadioGroup) this.findViewById(R.id.radio_group);
		plus_layout.setOnClickListener(LocationFilter3.this);
		sub_layout.setOnClickListener(LocationFilter3.this);
		this.ll_navigation = (LinearLayout) this.findViewById(R.id.ll_navigation);

		btnBack	=	(Button)this.findViewById(R.id.btnBack);
		btn_shipsmentd = (Button)this.findViewById(R.id.btn_shipsmentd);
		radio_cheap = (RadioButton)this.findViewById(R.id.radio_cheap);
		radio_free = (RadioButton)this.findViewById(R.id.radio_free);
		radio_short = (RadioButton)this.findViewById(R.id.radio_short);
		tvHour=(TextView)this.findViewById(R.id.tv_hour);
		tvMinute=(TextView)this.findViewById(R.id.tv_minute);
		tvSecond=(TextView)this.findViewById(R.id.tv_second);
		this.btn_shipments = (Button)this.findViewById(R.id.btn_shipments);
		// Restores the task from the serialized TaskDetailInfo in private file "data.s". Without
		// it the screen has no task: it says so and closes.
		try {
			FileInputStream fis = this.openFileInput("data.s");
			ObjectInputStream oin = new ObjectInputStream(fis);
			info = (TaskDetailInfo) oin.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "任务信息读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Status is compared as text; a status of 4 relabels the first button before the user
		// acts.
		if("4".equals(String.valueOf(info.data.status))) {
			btn_shipments.setText("到达发货点 开始装车");
		}
	}

	/**
	 * Every click is routed to onClick, which tells the views apart by their id.
	 */
	public void setListener() {
		docenter_layout.setOnClickListener(this);
		plus_layout.setOnClickListener(this);
		sub_layout.setOnClickListener(this);
		btn_shipments.setOnClickListener(this);
		btn_shipsmentd.setOnClickListener(this);
		ll_route.setOnClickListener(this);
		ll_navigation.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);

	}

	/**
	 * Each branch is an independent if, not an else chain, so it is the view id alone that selects
	 * what runs.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.docenter_layout) {
			// Re-centers only after a real fix, since 0,0 is the initial value.
			if (mCurrentLantitude != 0 && mCurrentLongitude != 0) {
				MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(mCurrentLantitude, mCurrentLongitude));
				mBaiduMap.animateMapStatus(status);
			}
		}
		if (id == R.id.plus_layout) {
			// Each press changes the zoom by 0.9 levels, e.g. 18 becomes 18.9 and then 19.8.
			zoomLevel = zoomLevel + 0.9f;
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
			mBaiduMap.setMapStatus(u);
		}
		if (id == R.id.btnBack) {
			finish();
		}
		if (id == R.id.sub_layout) {
			zoomLevel = zoomLevel - 0.9f;
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
			mBaiduMap.setMapStatus(u);
		}
		
		
 
		if (id == R.id.ll_route) {
			// First press: shows the preference radios and starts the three searches; second press
			// hides them and removes every overlay, including the position and destination pins.
			if (isRoute == false) {
				tv_route.setText("取消规划");
				radio_group.setVisibility(View.VISIBLE);
				// A new RoutePlanSearch is created on each planning press; onDestroy destroys only
				// the one held at the end.
				mSearch = RoutePlanSearch.newInstance();
				mSearch.setOnGetRoutePlanResultListener(this);
				activityList.add(this);
				PlanNode mStartNode = PlanNode.withLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
				PlanNode mEndNode = PlanNode.withLocation(new LatLng(myCentureLatitude, myCentureLongitude));
				
				
				 drivingOption = new DrivingRoutePlanOption();
				 DrivingRoutePlanOption feeFirstOption = new DrivingRoutePlanOption();
				 DrivingRoutePlanOption avoidJamOption = new DrivingRoutePlanOption();
				drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
				feeFirstOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
				avoidJamOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM);
				drivingOption.from(mStartNode);
				drivingOption.to(mEndNode);
				feeFirstOption.from(mStartNode);
				feeFirstOption.to(mEndNode);
				avoidJamOption.from(mStartNode);
				avoidJamOption.to(mEndNode);
				// The three searches use the same start and end and differ only in policy:
				// shortest distance, lowest fee and avoiding jams. Each answer arrives separately
				// in onGetDrivingRouteResult, which clears the map before drawing, so the map
				// shows the lines of whichever result arrived last.
				mSearch.drivingSearch(drivingOption);
				mSearch.drivingSearch(feeFirstOption);
				mSearch.drivingSearch(avoidJamOption);
				radio_group = (RadioGroup) this.findViewById(R.id.radio_group);
				radio_cheap = (RadioButton) this.findViewById(R.id.radio_cheap);
				radio_free = (RadioButton) this.findViewById(R.id.radio_free);
				radio_short = (RadioButton) this.findViewById(R.id.radio_short);
				// The listener only updates which radio button is checked; it does not start a new
				// search or change routePlanPreference.
				radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if(checkedId==radio_cheap.getId()){
							radio_cheap.setChecked(true);
			            }
			            if(checkedId==radio_free.getId()){
			                radio_free.setChecked(true);
			            }
			            if(checkedId==radio_short.getId()){
			                radio_short.setChecked(true);
			            }
					}
				});
			} else {
				radio_group.setVisibility(View.GONE);
				tv_route.setText("路径规划");
				mBaiduMap.clear();
			}
			isRoute = !isRoute;
		}

		if (id == R.id.ll_navigation) {
			System.out.println("导航点击了________");			
			
			BNOuterLogUtil.setLogSwitcher(true);
			// 初始化导航引擎
			if (initDirs()) {
				// initNavi runs only when initDirs has found external storage and the app folder
				// exists or was created.
				initNavi();
			}
			// Navigation launches only if the manager already reports being initialized at this
			// point.
			if(BaiduNaviManager.isNaviInited()){
				routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
			}
			
		}

		if (id == R.id.btn_shipments) {
			// Resets the counter to 0 so the timer started below counts from zero.
			secondCount  = 0 ;
			rl_tran.setVisibility(View.VISIBLE);
            // The overlay consumes every touch, so taps don't reach the views under it while it is
            // shown.
            rl_tran.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return true;
				}
			});
            startTimer();
			// Status steps: 4 goes to 5, 5 goes to 6, 6 goes to 7 only at the last route index,
			// and every other case sets 6. Each step also relabels the buttons, and the new value
			// is sent without leaving the screen.
			if (4 == info.data.status) {
				info.data.status = 5;
				btn_shipsmentd.setText("已装车 开始运输");
			} else if (5 == info.data.status) {
				info.data.status = 6;
				btn_shipments.setText("到达收货点 等待签收");
				btn_shipsmentd.setText("已签收 前往下个收货点");
			} else if (6 == info.data.status && currentPosition == info.data.routes.size() - 1) {
				info.data.status = 7;
				btn_shipments.setText("到达收货点 准备卸货");
				btn_shipsmentd.setText("已签收 任务完成");
			} else {
				info.data.status = 6;
				btn_shipments.setText("到达收货点 准备卸货");
				btn_shipsmentd.setText("已签收 前往下个收货点");
			}
			goTask(info.data.status, false);

		}

		if (id == R.id.btn_shipsmentd) {
			// Setting secondCount to -1 makes the timer's next run skip both its update and its
			// re-post, which ends the chain.
			rl_tran.setVisibility(View.GONE);
			secondCount=-1;
			tvHour.setText("00");
			tvMinute.setText("00");
			tvSecond.setText("00");
			goTask(info.data.status, true);

		}

		if (id == R.id.btn_query) {

		}
	}

	/**
	 * Builds an authenticated PUT to the order-update endpoint: the four identity headers come
	 * from preferences, defaulting to empty strings, and the body carries status, order_id and,
	 * depending on status and route index, address_id and all_end.
	 */
	private void goTask(int status, final boolean refresh) {
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", PrefUtils.getString(this, "Mobile", ""));
		params.addHeader("Deviceid", PrefUtils.getString(this, "Deviceid", ""));
		params.addHeader("Uid", PrefUtils.getString(this, "Uid", ""));
		params.addHeader("Skey", PrefUtils.getString(this, "Skey", ""));
		params.addBodyParameter("status", status + "");
		// At the last route index, once arrived (status 6 or 7), all_end is sent, only while
		// field 8 of the last route is empty.
		if (status > 5 && currentPosition == info.data.routes.size() - 1 && TextUtils.isEmpty(info.data.routes.get(info.data.routes.size() - 1).get(8))) {
			params.addBodyParameter("all_end", "1");
			params.addBodyParameter("address_id", info.data.routes.get(LocationFilter3.this.currentPosition).get(0));
		}
		// Reads the field instead of the parameter; onClick always passes info.data.status, so
		// both hold the same value.
		if (info.data.status == 6) {
			params.addBodyParameter("address_id", info.data.routes.get(LocationFilter3.this.currentPosition).get(0));
		}
		params.addBodyParameter("order_id", order_id);
		HttpUtils http = new HttpUtils();
		// 不对请求结果做缓存
		http.configCurrentHttpCacheExpiry(0);
		// The callback methods run after the request completes, so onClick returns before the
		// server has answered.
		http.send(HttpRequest.HttpMethod.PUT, "https://driver.example/api/v1/tms/api/update_order", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e(TAG, responseInfo.result);
				// Only the second button passes refresh. A failed request leaves the screen as it
				// is and shows a toast; the second button sends the status again.
				if (refresh) {
					Intent intent = new Intent(LocationFilter3.this, SendTransport.class);
					intent.putExtra("from", 2);
					LocationFilter3.this.startActivity(intent);
					LocationFilter3.this.finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LocationFilter3.this, "网络连接失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Runs the first step right away through tvHour.post, and each step re-posts itself 1000 ms
	 * later on the same view, so the counter advances about once a second.
	 */
	private void startTimer() {
		tvHour.post(new Runnable() {

			@Override
			public void run() {
				if (secondCount >= 0) {
					secondCount++;
					// Splits the total seconds into a clock: 3725 gives hour 1, minute 125 / 60 =
					// 2 and second 125 % 60 = 5, shown as 01:02:05.
					int hour = secondCount / 3600;
					int minute = (secondCount % 3600) / 60;
					int second = (secondCount % 3600) % 60;
					LocationFilter3.this.tvHour.setText(hour < 10 ? "0" + hour : hour + "");
					LocationFilter3.this.tvMinute.setText(minute < 10 ? "0" + minute : minute + "");
					LocationFilter3.this.tvSecond.setText(second < 10 ? "0" + second : second + "");
					tvHour.postDelayed(this, 1000);
				}
			}
		});
	}
	/**
	 * Navigation is launched only when routePlanPreference is 1, 2 or 4. Any other value builds the
	 * nodes and launches nothing.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
		BNRoutePlanNode sNode = null;
		// BNRoutePlanNode takes longitude before latitude; the start is the current fix and the
		// end is the destination from the Intent.
		BNRoutePlanNode eNode = new BNRoutePlanNode(myCentureLongitude, myCentureLatitude, null, null,coType);
		sNode = new BNRoutePlanNode(mCurrentLongitude, mCurrentLantitude, null, null, coType);
			
			
		if (sNode != null && eNode != null) {
			
			// Navigation needs an ordered list, with the start node first and the end node second.
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			if(routePlanPreference == 1){
				 BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
			}
			if(routePlanPreference == 2){
				BaiduNaviManager.getInstance().launchNavigator(this, list, 2, true, new DemoRoutePlanListener(sNode));
			}
			if(routePlanPreference == 4){
				BaiduNaviManager.getInstance().launchNavigator(this, list, 4, true, new DemoRoutePlanListener(sNode));
			}
			
		}
	}

	/**
	 * Pairs a fix with the wall-clock time in milliseconds at which it was stored, so
	 * smoothLocation can derive a speed.
	 */
	class LocationEntity {
		BDLocation location;
		long time;
	}

	/**
	 * Returns a Bundle whose "iscalculate" is 1 only when the new fix was averaged with the last
	 * stored one. The first two calls just store the fix. After that, once the list reaches six
	 * entries the oldest is dropped before scoring, and the new fix is always appended at the end.
	 */
	private Bundle smoothLocation(BDLocation location) {
		Bundle locData = new Bundle();
		if (locationList.isEmpty() || locationList.size() < 2) {
			LocationFilter3.LocationEntity entity = new LocationFilter3.LocationEntity();
			entity.location = location;
			entity.time = System.currentTimeMillis();
			locData.putInt("iscalculate", 0);
			locationList.add(entity);
		} else {
			if (locationList.size() > 5)
				locationList.removeFirst();
			double score = 0;
			for (int i = 0; i < locationList.size(); ++i) {
				LatLng lastPoint = new LatLng(locationList.get(i).location.getLatitude(), locationList.get(i).location.getLongitude());
				LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
				double distance = DistanceUtil.getDistance(lastPoint, curPoint);
				long time = System.currentTimeMillis() - locationList.get(i).time;
				// Distance in metres divided by elapsed milliseconds and then by 1000, e.g. 10 m
				// after 2000 ms gives 0.000005.
				double v = distance / time / 1000;
				// Each stored fix is weighted by its index in Utils.EARTH_WEIGHT, so the list
				// length must stay within that array.
				score += v * Utils.EARTH_WEIGHT[i];
			}
			// Within this band, the new fix's coordinates are replaced in place by the midpoint
			// between it and the most recent stored fix; outside it the fix is left unchanged.
			if (score > 0.00000999 && score < 0.0000500000) {
				location.setLongitude((locationList.get(locationList.size() - 1).location.getLongitude() + location.getLongitude()) / 2);
				location.setLatitude((locationList.get(locationList.size() - 1).location.getLatitude() + location.getLatitude()) / 2);
				locData.putInt("iscalculate", 1);
			} else {
				locData.putInt("iscalculate", 0);
			}
			LocationFilter3.LocationEntity newLocation = new LocationFilter3.LocationEntity();
			newLocation.location = location;
			newLocation.time = System.currentTimeMillis();
			locationList.add(newLocation);
		}
		return locData;
	}

	/**
	 * Every fix is forwarded to locHandler, which updates the coordinates. The first non-zero fix
	 * also centers the map and adds the two pins here.
	 */
	BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mMapView means onDestroy has run, so late fixes are ignored.
			if (location == null || mMapView == null)
				return;
			// The fix travels as a Parcelable so locHandler can read it back under the same "loc"
			// key.
			Bundle locationBundle = new Bundle();
			locationBundle.putParcelable("loc", location);
			Message msg = Message.obtain();
			msg.setData(locationBundle);
			locHandler.sendMessage(msg);
			if (isFirstLoc) {
				if (location.getLatitude() != 0 && location.getLongitude() != 0) {
					MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
					mBaiduMap.animateMapStatus(status);

					isFirstLoc = false;

					// 定义标示的覆盖物图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.current_position);
					// 添加一个标示覆盖物
					LatLng pickLatLng = new LatLng(location.getLatitude(), location.getLongitude());
					LatLng recLatLng = new LatLng(myCentureLatitude, myCentureLongitude);
					// The position marker is kept in myLocationMarker; the destination marker is
					// added without keeping a reference.
					if (pickLatLng.latitude != 0 && pickLatLng.longitude != 0) {
						myLocationMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(pickLatLng).icon(bitmap)
								.title("我的位置"));
					}
					bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
					if (recLatLng.latitude != 0 && recLatLng.longitude != 0) {
						mBaiduMap.addOverlay(new MarkerOptions().position(recLatLng).icon(bitmap)
								.title("收件人"));
					}
				}

			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}

	};
	// 路线规划
	RoutePlanSearch mSearch = null;
	/**
	 * Built with the default constructor during field initialization, so it handles messages on
	 * the looper of the thread that created the activity.
	 */
	private Handler locHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			BDLocation location = b.getParcelable("loc");
			// Only network and GPS fixes update the current coordinates; other location types are
			// ignored.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {// 当前为网络定位结果或GPS定位结果
				mMapView.setVisibility(View.VISIBLE);
				LatLng locationNew = new LatLng(location.getLatitude(), location.getLongitude());

				mCurrentLantitude = locationNew.latitude;
				mCurrentLongitude = locationNew.longitude;
				// A zero coordinate restarts the service and resets isFirstLoc, so the next good
				// fix re-centers the map and adds the pins again.
				if (mCurrentLantitude == 0 || mCurrentLongitude == 0) {
					locService.unregisterListener(listener);
					locService.stop();
					isFirstLoc = true;
					locService.start();
					locService.registerListener(listener);
				}

				MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
				mBaiduMap.setMapStatus(u);
			}
		}
	};

	/**
	 * Stops location updates before the map view is destroyed and set to null; the null is what
	 * makes the listener drop late fixes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 停止定位服务
		 */
		locService.unregisterListener(listener); // 注销掉监听
		locService.stop(); // 停止定位服务
		mMapView.onDestroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView = null;
		if (mSearch != null) {
			mSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Index into info.data.routes; as an int field it starts at 0, and goTask and the status logic
	 * use it to find the current address and the last route.
	 */
	int currentPosition;
	/**
	 * Elapsed seconds for the timer; a negative value stops it.
	 */
	int secondCount;

	/**
	 * Hides any ZoomControls child of the map view by walking its direct children.
	 */
	public void hideZoomControls(){
        int count = mMapView.getChildCount();
        for(int i= 0; i < count;++i){
            View child = mMapView.getChildAt(i);
            //缩放按钮
            if(child instanceof ZoomControls){
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
		
	}

	/**
	 * Runs once for each of the three searches, each time clearing the map first. Every route line
	 * becomes its own overlay; the marker-click listener and zoomToSpan end up on the last overlay
	 * created.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		System.out.println("");
		mBaiduMap.clear();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if(drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){//起终点或途经点地址有岐义

            return;
        }
            System.out.println(drivingRouteResult.getRouteLines().size()+"----------------");
            for (int i = 0; i < drivingRouteResult.getRouteLines().size(); i++) {
				drivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
				drivingRouteOverlay.setData(drivingRouteResult.getRouteLines().get(i));
				drivingRouteOverlay.addToMap();
				mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
			}
            drivingRouteOverlay.zoomToSpan();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
	}
	/**
	 * Initializes navigation with the external storage root and the app folder name; the callbacks
	 * report the key check by toast and apply initSetting once init succeeds.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				// The callback thread isn't fixed here, so the toast is posted through
				// runOnUiThread.
				LocationFilter3.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(LocationFilter3.this,authinfo, Toast.LENGTH_LONG).show();
					}
				});
			}
			public void initSuccess() {
				initSetting();
			}
			public void initStart() {
			}
			public void initFailed() {
			}
		}, null,ttsHandler,null);
	}
	/**
	 * Written by onAuthResult and read by the Runnable it posts, which is why it is a field and
	 * not a local.
	 */
	String authinfo = null;

	/**
	 * Holds the start node so onJumpToNavigator can hand it to the guide screen under
	 * ROUTE_PLAN_NODE.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			System.out.println("进入导航");
			// Does not open a second guide screen if activityList already holds an activity whose
			// class name ends with BNDemoGuideActivity.
			for (Activity activity : activityList) {

				if (activity.getClass().getName().endsWith("BNDemoGuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(LocationFilter3.this, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(LocationFilter3.this, "算路失败", Toast.LENGTH_SHORT).show();
		}

	}
	// 内部TTS播报状态回传handler
	private Handler ttsHandler = new Handler() {
		// Passed to BaiduNaviManager.init as its TTS handler; it ignores every message.
		public void handleMessage(Message msg) {
		}
	};
	// 内部TTS播报状态回调接口
	private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

		@Override
		public void playEnd() {
		}

		@Override
		public void playStart() {
		}
	};
	/**
	 * Applied from initSuccess, so it only runs after the navigation engine has finished
	 * initializing.
	 */
	final void initSetting(){
		BNaviSettingManager.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);

	}
	/**
	 * 内置TTS播报状态回调接口
	 */
	private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

		@Override
		public void stopTTS() {
		}

		@Override
		public void resumeTTS() {
		}

		@Override
		public void releaseTTSPlayer() {
		}

		@Override
		public int playTTSText(String speech, int bPreempt) {
			return 1;
		}

		@Override
		public void phoneHangUp() {
		}

		@Override
		public void phoneCalling() {
		}

		@Override
		public void pauseTTS() {
		}

		@Override
		public void initTTSPlayer() {
		}

		@Override
		public int getTTSState() {
			return 1;
		}
	};

	/**
	 * Returns false, which skips initNavi, when external storage isn't mounted or the folder can't
	 * be created; an existing folder is left as it is.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the external storage root only when its state matches MEDIA_MOUNTED, ignoring case;
	 * any other state gives null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
