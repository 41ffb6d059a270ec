/*
 * Request model that adds a city field to the inherited uid and access_token.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 打车活动请求
 */
public class ActivityContentBuild extends BaseRequest {
	public String city;

	public ActivityContentBuild(Context context) {
		super(context);
	}
}
