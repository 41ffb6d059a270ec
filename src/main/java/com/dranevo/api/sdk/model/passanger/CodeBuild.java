/*
 * Request model that carries only the phone number on top of the base fields.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取短信验证码请求
 */
public class CodeBuild extends BaseRequest {
	public String phone;

	public CodeBuild(Context context) {
		super(context);
	}
}
