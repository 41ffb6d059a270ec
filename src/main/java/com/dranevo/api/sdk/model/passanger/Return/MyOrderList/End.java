/*
 * Describes a trip end point with address, recipient name, phone and a lat/lng Location, through
 * plain getters and setters.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 终点：地址、收货人、电话、位置
 */
public class End {
	public String address;
	public String name;
	public String phone;
	public Location location;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Stores the reference as given, so one Location shared by two End objects changes in both.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}
}
