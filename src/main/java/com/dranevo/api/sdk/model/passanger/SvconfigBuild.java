/*
 * Request for the system config; it carries an int version, which is 0 unless set.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 系统配置请求
 */
public class SvconfigBuild extends BaseRequest {
	public int version;

	public SvconfigBuild(Context context) {
		super(context);
	}
}
