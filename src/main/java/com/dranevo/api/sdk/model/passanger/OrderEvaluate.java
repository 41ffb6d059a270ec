/*
 * Request model that rates a driver for an order with an int star score plus suggest and problem
 * text.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 评价请求（star 0-100）
 */
public class OrderEvaluate extends BaseRequest {
	public String order_id;
	public String driver_id;
	public int star;
	public String suggest;
	public String problem;

	public OrderEvaluate(Context context) {
		super(context);
	}
}
