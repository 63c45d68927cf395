/*
 * Receives location fixes from the location service and passes each through
 * LocationFilter.smoothLocation. It records the result as the activity's current position, city
 * and address, and forwards it with the smoothing flag to the activity's handler. The first fix
 * also pans the map to it.
 */
package com.baidu.location.demo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位监听接口回调函数
 */
class LocationReceiver implements BDLocationListener {
	
	final LocationFilter activity;
	
	LocationReceiver(LocationFilter activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		
		// The button appears on every callback, even when the fix is null or the map has been
		// destroyed.
		activity.ll_navigation.setVisibility(View.VISIBLE);
		// map view 销毁后不在处理新接收的位置
		if (location == null || activity.mMapView == null)
			return;
		Message locMsg = activity.locHandler.obtainMessage();
		Bundle locData;
		// smoothLocation may replace the fix with a smoothed midpoint. The current position below is
		// read afterwards, so it holds the smoothed value.
		locData = activity.smoothLocation(location);
		// 记录当前位置
		activity.mCurrentLantitude = location.getLatitude();
		activity.mCurrentLongitude = location.getLongitude();
		activity.mCurrentCity = location.getCity();
		activity.mCurrentName = location.getAddrStr();
		if (locData != null) {
			locData.putParcelable("loc", location);
			locMsg.setData(locData);
			activity.locHandler.sendMessage(locMsg);
		}		
		// Only the first fix pans the map; later fixes move the map only through the centre
		// button.
		if (activity.isFirstLoc) {
			activity.isFirstLoc = false;
			// 移动到我的位置
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
					location.getLatitude(), location.getLongitude()));
			activity.mBaiduMap.animateMapStatus(msu);
		}	

	}

}
