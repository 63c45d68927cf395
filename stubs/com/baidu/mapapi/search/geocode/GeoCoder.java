// Stand-in for the Baidu map SDK's GeoCoder (a server): a point's address is that of the nearest place of the place data (core.Places) within 20 km (its city), answered on the main thread; farther from every place, RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

	private static final int RANGE = 20000;
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null || destroyed)
			return false;
		List<Places.Place> near = Places.near(option.location, RANGE, null);
		final ReverseGeoCodeResult result;
		if (near.isEmpty()) {
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, null, option.location);
		} else {
			Places.Place p = near.get(0);
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, p.city + p.address, p.area, p.city,
					option.location);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
