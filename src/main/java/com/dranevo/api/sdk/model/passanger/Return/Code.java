/*
 * Reply model with a single boolean from the verification code request.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 获取验证码的回复：first_login表示该手机号是否首次登录
 */
public class Code {
	public boolean first_login;

	public boolean getFirstLogin() {
		return first_login;
	}
}
