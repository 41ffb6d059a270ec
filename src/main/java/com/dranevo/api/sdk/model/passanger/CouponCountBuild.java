/*
 * Adds no fields, so the request is just the inherited uid, access_token and transient context.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 可用优惠券数请求
 */
public class CouponCountBuild extends BaseRequest {
	public CouponCountBuild(Context context) {
		super(context);
	}
}
