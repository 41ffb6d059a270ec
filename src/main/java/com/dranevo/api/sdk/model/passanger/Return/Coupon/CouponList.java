/*
 * Wraps the coupons list; the getter and setter read and replace the same reference.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

import java.util.List;

public class CouponList {
	public List<Coupons> coupons;

	public List<Coupons> getCouponList() {
		return coupons;
	}

	public void setCouponList(List<Coupons> coupons) {
		this.coupons = coupons;
	}
}
