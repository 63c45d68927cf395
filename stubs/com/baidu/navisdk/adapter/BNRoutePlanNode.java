// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a navigation start or end point (longitude first).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum CoordinateType {
		WGS84, GCJ02, BD09_MC, BD09LL
	}

	private final double longitude;
	private final double latitude;
	private final String name;

	/**
	 * Unlike the SDK, description and coType are dropped.
	 */
	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}
}
