/*
 * Request for the version check.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 版本更新请求
 */
public class VersionBuild extends BaseRequest {
	public int platform;
	public String channel;
	public String version;

	public VersionBuild(Context context) {
		super(context);
	}

	/**
	 * Serialises with default Gson, so inherited BaseRequest fields are included, null fields are
	 * left out, and the int platform is always sent.
	 */
	public String toJsonStr() {
		return new JsonBuild().setModel(this).getJson();
	}
}
