/*
 * Request for the user's profile; leave info null to only read the profile.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Info;

/**
 * 个人信息请求（设置时带info）
 */
public class UserBuild extends BaseRequest {
	public Info info;

	public UserBuild(Context context) {
		super(context);
	}
}
