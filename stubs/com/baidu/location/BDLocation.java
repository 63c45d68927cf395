// Stand-in for the Baidu location SDK's BDLocation: one fix (coordinates, city, address, kind of fix).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only coordinates, city, address and fix type; the SDK's BDLocation carries
 * more, such as accuracy radius, altitude and speed.
 */
public class BDLocation implements Parcelable {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private String city;
	private String addrStr;
	private int locType;

	public BDLocation() {
	}

	BDLocation(double latitude, double longitude, String city, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getLocType() {
		return locType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(city);
		dest.writeString(addrStr);
		dest.writeInt(locType);
	}

	public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
		@Override
		public BDLocation createFromParcel(Parcel in) {
			return new BDLocation(in.readDouble(), in.readDouble(), in.readString(), in.readString(), in.readInt());
		}

		@Override
		public BDLocation[] newArray(int size) {
			return new BDLocation[size];
		}
	};
}
