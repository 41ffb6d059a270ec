/*
 * Request model with passenger_id and order_id in addition to the inherited uid and access_token.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 加急单过期后继续等待司机接单请求
 */
public class OrderWaitBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;

	public OrderWaitBuild(Context context) {
		super(context);
	}
}
