/*
 * Dismisses the activity's loading dialog once the map reports that it has finished loading.
 */
package com.baidu.location.demo;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	
	final LocationFilter activity;
	
	MapLoadedListener(LocationFilter activity){
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		activity.dialog.dismiss();
	}

}
