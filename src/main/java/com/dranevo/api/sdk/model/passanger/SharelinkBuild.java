/*
 * Request for a share link. platform is an int, so it always has a value, while order_time is a
 * Long and can be left null.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 生成分享链接请求（order_time单位为秒，不赋值则不发送）
 */
public class SharelinkBuild extends BaseRequest {
	public int platform;
	public String type;
	public Long order_time;
	public String order_id;

	public SharelinkBuild(Context context) {
		super(context);
	}
}
