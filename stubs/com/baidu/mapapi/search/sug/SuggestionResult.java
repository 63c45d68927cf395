// Stand-in for the Baidu map SDK's SuggestionResult: place names completing a typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	public static class SuggestionInfo {
		public String key;
		public String city;
		public LatLng pt;
	}

	private final List<SuggestionInfo> suggestions;

	SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
		this.error = error;
		this.suggestions = suggestions;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
