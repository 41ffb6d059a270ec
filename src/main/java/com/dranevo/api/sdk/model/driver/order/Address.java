/*
 * Describes an order endpoint with address text, contact name and phone, an int sex code and a
 * GpsInfo location.
 */
package com.dranevo.api.sdk.model.driver.order;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 订单地点。sex 0先生 1女士 -1未知
 */
public class Address {
	public String address;
	public String name;
	public String phone;
	public int sex;
	public GpsInfo location;

	public GpsInfo getLocation() {
		return location;
	}
}
