/*
 * Reads a start position and a destination from four double extras and shows a map. It asks
 * RoutePlanSearch for a driving route between them, first avoiding jams and again whenever the
 * radio selection changes. Results arrive asynchronously in onGetDrivingRouteResult, which clears
 * the map and draws the first route line through a DrivingRouteOverlay. The navigation button
 * opens BNDemoGuideActivity with a node built from the start position. The map view and the search
 * object follow the activity lifecycle, and both are released in onDestroy.
 */
package com.baidu.location.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.utils.DrivingRouteOverlay;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Plans a drive from the current position to the map centre LocationFilter hands over, by the policy the radio
 * buttons pick, and opens the guidance screen.
 */
public class RoutePlanDemo extends Activity implements View.OnClickListener, OnGetRoutePlanResultListener {

	MapView mMapView;
	BaiduMap mBaiduMap;
	RoutePlanSearch mSearch;
	/**
	 * The first pair is the start and the second the destination, as search uses them; a missing
	 * extra reads as 0.
	 */
	double mCurrentLantitude, mCurrentLongitude, myCentureLatitude, myCentureLongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the SDK is set up before the layout's MapView is created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_routeplan);
		Intent intent = getIntent();
		mCurrentLantitude = intent.getDoubleExtra("mCurrentLantitude", 0);
		mCurrentLongitude = intent.getDoubleExtra("mCurrentLongitude", 0);
		myCentureLatitude = intent.getDoubleExtra("myCentureLatitude", 0);
		myCentureLongitude = intent.getDoubleExtra("myCentureLongitude", 0);
		((TextView) findViewById(R.id.txtTitle)).setText("路径规划");
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		// The listener is registered before the first search at the end of onCreate, so that
		// result reaches onGetDrivingRouteResult.
		mSearch.setOnGetRoutePlanResultListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.ll_navigation).setOnClickListener(this);
		((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the cheap and short buttons falls back to avoiding
				// jams, the same policy as the first search.
				if (checkedId == R.id.radio_cheap) {
					search(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
				} else if (checkedId == R.id.radio_short) {
					search(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
				} else {
					search(DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM);
				}
			}
		});
		search(DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM);
	}

	/**
	 * Starts an asynchronous search and leaves the map as it is; the old route is cleared only
	 * when the result arrives.
	 */
	void search(DrivingRoutePlanOption.DrivingPolicy policy) {
		mSearch.drivingSearch(new DrivingRoutePlanOption().policy(policy)
				.from(PlanNode.withLocation(new LatLng(mCurrentLantitude, mCurrentLongitude)))
				.to(PlanNode.withLocation(new LatLng(myCentureLatitude, myCentureLongitude))));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.ll_navigation) {
			Intent intent = new Intent(this, BNDemoGuideActivity.class);
			// Only the start position goes to the guidance screen, as a BD09LL node with no name
			// or description.
			intent.putExtra(LocationFilter3.ROUTE_PLAN_NODE, new BNRoutePlanNode(mCurrentLongitude, mCurrentLantitude,
					null, null, BNRoutePlanNode.CoordinateType.BD09LL));
			startActivity(intent);
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The map is cleared even when the search fails, so a failed search for a new policy also
		// removes the previous route.
		mBaiduMap.clear();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
		// Only the first of the returned route lines is drawn.
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
		overlay.zoomToSpan();
		// The overlay then answers marker clicks and consumes those on its own markers.
		mBaiduMap.setOnMarkerClickListener(overlay);
	}

	/**
	 * Only driving searches are made, so the other result callbacks stay empty.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is given the activity's resume, pause and destroy calls, as the map SDK
		// expects.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The route search and the map view are released after the activity's own teardown.
		mSearch.destroy();
		mMapView.onDestroy();
	}
}
