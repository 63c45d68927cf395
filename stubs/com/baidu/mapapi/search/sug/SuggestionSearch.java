// Stand-in for the Baidu map SDK's SuggestionSearch (a server): names of the place data (core.Places) holding the keyword, on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (option == null || option.keyword == null || option.keyword.length() == 0 || destroyed)
			return false;
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (Places.Place p : Places.all()) {
			if ((option.city == null || p.inCity(option.city)) && p.name.contains(option.keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.name;
				info.city = p.city;
				info.pt = p.location;
				list.add(info);
			}
		}
		final SuggestionResult result = list.isEmpty()
				? new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, list);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed)
					listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
