/*
 * Request model with the phone, the SMS code, a recommend_code and the device imei.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 短信验证码登录请求
 */
public class LoginBuild extends BaseRequest {
	public String phone;
	public String code;
	public String recommend_code;
	public String imei;

	public LoginBuild(Context context) {
		super(context);
	}
}
