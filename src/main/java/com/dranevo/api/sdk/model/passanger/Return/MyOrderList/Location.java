/*
 * Holds a latitude and longitude pair as doubles.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 经纬度
 */
public class Location {
	public double lat;
	public double lng;

	public Location() {
	}

	/**
	 * The constructor takes lng first, then lat, so new Location(120.0, 30.0) sets lng to 120.0
	 * and lat to 30.0; swapped arguments swap the coordinates with no error.
	 */
	public Location(double lng, double lat) {
		this.lng = lng;
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
