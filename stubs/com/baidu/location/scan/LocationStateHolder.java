// Stand-in for the Baidu location SDK's location state: ready while the location service runs.
package com.baidu.location.scan;

import com.baidu.location.LocationService2;

public class LocationStateHolder {

	private static LocationStateHolder instance = null;

	public static synchronized LocationStateHolder getInstance() {
		if (instance == null) {
			instance = new LocationStateHolder();
		}
		return instance;
	}

	public boolean isReady() {
		return LocationService2.isServing && LocationService2.getServiceContext() != null;
	}
}
