// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker (a drawable id, 0 for one drawn from a view).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
