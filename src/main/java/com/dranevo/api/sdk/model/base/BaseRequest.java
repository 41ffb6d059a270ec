/*
 * Common base of request models, with uid and access_token fields and a transient Context that
 * Java serialization leaves out.
 */
package com.dranevo.api.sdk.model.base;

import android.content.Context;

/**
 * 请求基类：uid和access_token由调用方填写
 */
public class BaseRequest {
	public transient Context context;
	public String uid;
	public String access_token;

	public BaseRequest() {
	}

	public BaseRequest(Context context) {
		this.context = context;
	}
}
