// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	int scanSpan = 0;
	boolean isNeedAddress;

	public LocationClientOption() {
	}

	public LocationClientOption(LocationClientOption o) {
		locationMode = o.locationMode;
		scanSpan = o.scanSpan;
		isNeedAddress = o.isNeedAddress;
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/**
	 * Ignored in this stub; the SDK reports fixes in the coordinate system named here.
	 */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000, one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
