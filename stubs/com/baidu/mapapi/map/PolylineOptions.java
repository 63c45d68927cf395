// Stand-in for the Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	List<LatLng> points;
	int color = 0xAAFF0000;
	int width = 5;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	@Override
	Overlay createOverlay(BaiduMap map) {
		if (points == null || points.size() < 2)
			throw new IllegalArgumentException("when you add polyline, you must at least supply 2 points");
		return new Polyline(new ArrayList<LatLng>(points), color, width);
	}
}
