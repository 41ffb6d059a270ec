/*
 * Request model that describes a prospective order by its time, sum, type, origin fields and
 * lineid, so that usable coupons can be matched against it.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 下单可用优惠券请求（ordertime单位为秒）
 */
public class CouponUsableBulid extends BaseRequest {
	public long ordertime;
	public long ordersum;
	public int ordertype;
	public int origin_type;
	public int order_origin;
	public String lineid;

	public CouponUsableBulid(Context context) {
		super(context);
	}
}
