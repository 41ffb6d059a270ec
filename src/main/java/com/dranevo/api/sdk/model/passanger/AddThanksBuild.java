/*
 * Request model that combines order_id, line_id and order_type with an int schedule_fee, on top of
 * the base auth fields.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 加感谢费请求（schedule_fee单位为分）
 */
public class AddThanksBuild extends BaseRequest {
	public String order_id;
	public int schedule_fee;
	public String line_id;
	public int order_type;

	public AddThanksBuild(Context context) {
		super(context);
	}
}
