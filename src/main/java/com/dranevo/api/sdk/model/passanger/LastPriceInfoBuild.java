/*
 * Request model that identifies an order and its line by order_id and line_id.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 上次计价信息请求
 */
public class LastPriceInfoBuild extends BaseRequest {
	public String order_id;
	public String line_id;

	public LastPriceInfoBuild(Context context) {
		super(context);
	}
}
