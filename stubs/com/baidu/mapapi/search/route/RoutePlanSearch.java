// Stand-in for the Baidu map SDK's RoutePlanSearch (a server, plain): a drive is one line from start to end, its length the great-circle distance, its time at 30 km/h; answered on the main thread through the listener.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {

	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null || option.from == null || option.to == null || destroyed)
			return false;
		final DrivingRouteResult result;
		// Unlike the SDK, the policy is ignored: every plan is one straight line.
		double distance = DistanceUtil.getDistance(option.from.getLocation(), option.to.getLocation());
		if (distance <= 0) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			DrivingRouteLine line = new DrivingRouteLine(new RouteNode(option.from.getLocation()),
					new RouteNode(option.to.getLocation()), (int) Math.round(distance));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(line));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed)
					listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
