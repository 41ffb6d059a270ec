/*
 * uid and access_token are fields inherited from BaseRequest. These getters expose them so that
 * the same object can serve as the reply.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 登录凭证：更新token的请求，也是其回复模型；加密保存在TokenAndUid下
 */
public class Token extends BaseRequest {
	public Token(Context context) {
		super(context);
	}

	public String getUid() {
		return uid;
	}

	public String getAccess_token() {
		return access_token;
	}
}
