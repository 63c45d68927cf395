// Stand-in for the Baidu map SDK's WalkingRouteResult (no such search is made here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
