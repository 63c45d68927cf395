// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	/**
	 * Unlike the SDK's address component, this one holds only the city.
	 */
	public static class AddressComponent {
		public String city;
	}

	private final String address;
	private final String businessCircle;
	private final AddressComponent addressDetail;
	private final LatLng location;

	ReverseGeoCodeResult(ERRORNO error, String address, String businessCircle, String city, LatLng location) {
		this.error = error;
		this.address = address;
		this.businessCircle = businessCircle;
		this.addressDetail = new AddressComponent();
		this.addressDetail.city = city;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public LatLng getLocation() {
		return location;
	}
}
