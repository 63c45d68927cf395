// Stand-in for the Baidu map SDK's SuggestionSearch (a server): the app only creates it, sets its listener and destroys it.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	/**
	 * The listener is dropped here, so it is never called, unlike the SDK.
	 */
	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
	}

	public void destroy() {
	}
}
