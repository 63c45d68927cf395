/*
 * Draws the line set by setData as a start marker, an end marker and a straight polyline between
 * the two. It keeps every overlay it adds so that removeFromMap can take them off again. setData
 * must come before addToMap and zoomToSpan, and both return without drawing or moving while no
 * line is set.
 */
package com.baidu.location.utils;

import com.baidu.baidulocationdemo.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route (start, end and the line between) on a BaiduMap.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

	private BaiduMap mBaiduMap;
	private DrivingRouteLine mRouteLine = null;
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine line) {
		this.mRouteLine = line;
	}

	public final void addToMap() {
		// Removing first means that calling addToMap twice leaves one set of overlays, not two.
		removeFromMap();
		if (mRouteLine == null) {
			return;
		}
		LatLng start = mRouteLine.getStarting().getLocation();
		LatLng end = mRouteLine.getTerminal().getLocation();
		mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_position)).title("起点")));
		mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark)).title("终点")));
		// Only the two end points are joined, so the polyline is one straight segment and does not
		// follow the route's path.
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(start);
		points.add(end);
		mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(points).width(10)));
	}

	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			if (overlay != null) {
				overlay.remove();
			}
		}
		mOverlayList.clear();
	}

	/**
	 * Centres the map on the middle of the route.
	 */
	public void zoomToSpan() {
		if (mRouteLine == null) {
			return;
		}
		LatLng start = mRouteLine.getStarting().getLocation();
		LatLng end = mRouteLine.getTerminal().getLocation();
		// Only the centre moves and the zoom stays; for example, a start at (30,120) and an end at
		// (32,122) centre the map on (31,121).
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((start.latitude + end.latitude) / 2,
				(start.longitude + end.longitude) / 2)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes clicks on this overlay's own markers; any other marker gets
		// false and is passed on.
		return mOverlayList.contains(marker);
	}
}
