/*
 * Request model for pickup points near a lat/lng pair given as strings, with a time in seconds.
 * Unlike the sibling request classes, it serializes itself by handing the whole object to
 * JsonBuild.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 引导上车点查询请求（time单位为秒）
 */
public class LeadStopsGetNearbysBuild extends BaseRequest {
	public String lat;
	public String lng;
	public long time;

	public LeadStopsGetNearbysBuild(Context context) {
		super(context);
	}

	public String toJson() {
		return new JsonBuild().setModel(this).getJson();
	}
}
