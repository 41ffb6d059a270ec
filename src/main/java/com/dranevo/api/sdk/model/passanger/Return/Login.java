/*
 * Login reply that holds the uid and access_token sent by BaseRequest subclasses, plus a picture
 * address that may be empty.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 登录回复。need_fetch_pic为登录后要显示的图片地址，可为空
 */
public class Login {
	public String uid;
	public String access_token;
	public String need_fetch_pic;

	public String getNeed_fetch_pic() {
		return need_fetch_pic;
	}
}
