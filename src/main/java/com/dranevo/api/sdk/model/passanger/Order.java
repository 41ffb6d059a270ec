/*
 * Request model that carries only the order_id of the order to delete.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 删除订单请求
 */
public class Order extends BaseRequest {
	public String order_id;

	public Order(Context context) {
		super(context);
	}
}
