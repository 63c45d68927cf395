package com.baidu.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * While it runs, isServing is true and its context serves the scan classes.
 */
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
	}

	@Override
	public void onDestroy() {
		isServing = false;
		serviceContext = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
