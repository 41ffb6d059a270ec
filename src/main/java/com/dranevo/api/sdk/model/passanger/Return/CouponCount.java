/*
 * Reply model that pairs an int count with a double total sum.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 可用优惠券数与总额
 */
public class CouponCount {
	public int count;
	public double totalsum;

	public int getCount() {
		return count;
	}

	public double getTotalsum() {
		return totalsum;
	}
}
