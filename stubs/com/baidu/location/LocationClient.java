// Stand-in for the Baidu location SDK's LocationClient (a device): starts the location service while it runs and reports the fix set in the Java system property "baidu.location" = "lat,lng,city,address" (city as the SDK gives it, e.g. "深圳市") to its listeners on the main thread, once, or every scan span; with the property unset there is no fix and no report.
package com.baidu.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

	public static final String SETTING = "baidu.location";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation location = currentFix();
			if (location != null) {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	static BDLocation currentFix() {
		String setting = System.getProperty(SETTING);
		if (setting == null || setting.trim().length() == 0)
			return null;
		String[] fields = setting.split(",", 4);
		try {
			// Every fix is typed as a network fix here, while the SDK reports the actual source,
			// such as GPS.
			return new BDLocation(Double.parseDouble(fields[0].trim()), Double.parseDouble(fields[1].trim()),
					fields.length > 2 ? fields[2].trim() : null, fields.length > 3 ? fields[3].trim() : null, BDLocation.TypeNetWorkLocation);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = new LocationClientOption(option);
	}

	public void start() {
		if (started)
			return;
		started = true;
		context.startService(new Intent(context, LocationService2.class));
		handler.post(fix);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
		context.stopService(new Intent(context, LocationService2.class));
	}

	public boolean isStarted() {
		return started;
	}
}
