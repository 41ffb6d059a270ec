/*
 * Request model that names the order and the line whose dispatched status is reported.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 通知服务端订单已派出
 */
public class PushStatusBuild extends BaseRequest {
	public String order_id;
	public String line_id;

	public PushStatusBuild(Context context) {
		super(context);
	}
}
