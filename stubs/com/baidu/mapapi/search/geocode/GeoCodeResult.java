// Stand-in for the Baidu map SDK's GeoCodeResult (no forward geocoding is asked for here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
