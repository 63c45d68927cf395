// Stand-in for the Baidu trace SDK's TraceLocation: a tracked fix.
package com.baidu.trace;

public class TraceLocation {

	private final String entityName, reserved1, reserved2, time;
	private final double latitude, longitude, radius;
	private final int satellites;
	private final float speed, direction;

	public TraceLocation(String entityName, String reserved1, String reserved2, double latitude, double longitude,
			int coordType, double radius, float speed, float direction, int satellites, String time) {
		this.entityName = entityName;
		this.reserved1 = reserved1;
		this.reserved2 = reserved2;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.speed = speed;
		this.direction = direction;
		this.satellites = satellites;
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
