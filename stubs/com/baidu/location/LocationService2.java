// Stand-in for the Baidu location SDK's location service: while it runs, isServing is true, its context serves the scan classes, and the Wi-Fi connectivity monitor runs.
package com.baidu.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.scan.ConnectivityMonitor;

public class LocationService2 extends Service {

	private static Context serviceContext = null;
	public static boolean isServing = false;

	public static Context getServiceContext() {
		return serviceContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceContext = this;
		isServing = true;
		ConnectivityMonitor.getInstance().start2();
	}

	@Override
	public void onDestroy() {
		ConnectivityMonitor.getInstance().stop();
		isServing = false;
		serviceContext = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
