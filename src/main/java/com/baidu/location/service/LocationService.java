/*
 * Wraps one LocationClient built on the application context and set to the default options.
 * Callers register listeners, then call start and stop. setLocationOption stops a running client
 * before swapping options, so start must be called again afterwards.
 */
package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * One LocationClient for a screen, with its listeners and options.
 */
public class LocationService {

	private LocationClient client = null;
	private LocationClientOption mOption;
	private final Object objLock = new Object();

	public LocationService(Context locationContext) {
		synchronized (objLock) {
			if (client == null) {
				client = new LocationClient(locationContext.getApplicationContext());
				client.setLocOption(getDefaultLocationClientOption());
			}
		}
	}

	public boolean registerListener(BDLocationListener listener) {
		if (listener == null)
			return false;
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null)
			client.unRegisterLocationListener(listener);
	}

	public boolean setLocationOption(LocationClientOption option) {
		if (option == null)
			return false;
		// A running client is stopped and not restarted, so the new option takes effect at the
		// next start().
		if (client.isStarted())
			client.stop();
		client.setLocOption(option);
		return true;
	}

	/**
	 * High accuracy, bd09ll, one fix every 3 s, with the address.
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		// Built once and cached, so every call returns the same object and changes to it are
		// shared; a fix comes every 3000 ms.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setLocationMode(LocationMode.Hight_Accuracy);
			mOption.setCoorType("bd09ll");
			mOption.setScanSpan(3000);
			mOption.setIsNeedAddress(true);
		}
		return mOption;
	}

	public void start() {
		synchronized (objLock) {
			// start and stop check isStarted, so a repeated call does nothing.
			if (client != null && !client.isStarted())
				client.start();
		}
	}

	public void stop() {
		synchronized (objLock) {
			if (client != null && client.isStarted())
				client.stop();
		}
	}
}
