/*
 * Request with no fields of its own; only what BaseRequest holds is sent.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 货物重量/体积列表请求
 */
public class WeightOrVolumnBuild extends BaseRequest {
	public WeightOrVolumnBuild(Context context) {
		super(context);
	}
}
