// Stand-in for the Baidu map SDK's PoiDetailResult (no detail search is made here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
