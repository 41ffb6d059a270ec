/*
 * Request for the share summary; order_time is a Long rather than a long so that it can stay null
 * until it is set.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 分享概况请求（order_time单位为秒，不赋值则不发送）
 */
public class ShareDetailBuild extends BaseRequest {
	public String type;
	public Long order_time;

	public ShareDetailBuild(Context context) {
		super(context);
	}
}
