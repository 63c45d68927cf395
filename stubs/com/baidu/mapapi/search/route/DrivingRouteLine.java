// Stand-in for the Baidu map SDK's DrivingRouteLine: a planned drive from a start to an end, with its length.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final int distance;

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}
}
