/*
 * Forwards the end of each map pan or zoom to LocationFilter.updateMapState, which
 * reverse-geocodes the new centre; start and in-progress changes are ignored.
 */
package com.baidu.location.demo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 地图状态改变相关接口（缩放，平移等） 
 */
class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	
	final LocationFilter activity;
	
	MapStatusListener(LocationFilter activity){
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {}
	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		activity.updateMapState(status);
	}

	@Override
	public void onMapStatusChange(MapStatus status) {}

}
