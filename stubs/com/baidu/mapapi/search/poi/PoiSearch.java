// Stand-in for the Baidu map SDK's PoiSearch (a server): answers from the place data (core.Places), on the main thread, through the listener.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (option == null || option.city == null || option.keyword == null || destroyed)
			return false;
		List<Places.Place> found = Places.inCity(option.city, option.keyword);
		if (found.isEmpty()) {
			// The keyword is known, but in other cities only.
			deliver(new PoiResult(Places.anywhere(option.keyword) ? SearchResult.ERRORNO.AMBIGUOUS_KEYWORD
					: SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
		} else {
			deliver(new PoiResult(SearchResult.ERRORNO.NO_ERROR, Places.page(found, option.pageNum, option.pageCapacity)));
		}
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null || option.location == null || option.keyword == null || destroyed)
			return false;
		List<Places.Place> found = Places.near(option.location, option.radius, option.keyword);
		deliver(found.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new PoiResult(SearchResult.ERRORNO.NO_ERROR, Places.page(found, option.pageNum, option.pageCapacity)));
		return true;
	}

	private void deliver(final PoiResult result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed)
					listener.onGetPoiResult(result);
			}
		});
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
