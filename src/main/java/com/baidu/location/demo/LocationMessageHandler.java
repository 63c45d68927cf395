package com.baidu.location.demo;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位记录信息Handler
 */
class LocationMessageHandler extends Handler {

	final LocationFilter activity;
	
	LocationMessageHandler(LocationFilter activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Runs on the main thread because the handler is created with the activity. It reads the
		// fix and the smoothing flag set by smoothLocation, and any exception is swallowed.
		super.handleMessage(msg);
		try {
			BDLocation location = (BDLocation) msg.getData().getParcelable(
					"loc");
			int iscalculate = msg.getData().getInt("iscalculate");
			if (location != null) {
				LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
			}
		} catch (Exception e) {
		}
	}

}
