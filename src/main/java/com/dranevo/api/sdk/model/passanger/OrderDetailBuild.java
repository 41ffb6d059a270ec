/*
 * Request model that carries only the order_id whose details are wanted.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单详情请求
 */
public class OrderDetailBuild extends BaseRequest {
	public String order_id;

	public OrderDetailBuild(Context context) {
		super(context);
	}
}
