package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机接单后继续等待请求
 */
public class OrderWaitBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;

	public OrderWaitBuild(Context context) {
		super(context);
	}
}
