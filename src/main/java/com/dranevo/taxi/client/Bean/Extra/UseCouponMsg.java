/*
 * Request and result codes, 1000 and 2000, plus keys for a coupon's id, type, online value and a
 * sum.
 */
package com.dranevo.taxi.client.Bean.Extra;

public  class UseCouponMsg {

	public static final int requestCode = 1000;
	public static final int resultCode = 2000;
	public static final String coupon_id = "coupon_id";
	public static final String coupon_type = "coupon_type";
	public static final String coupon_online = "coupon_online";
	public static final String sum = "sum";
}
