/*
 * Request model that asks for drivers near a Location, tied to an order and a line, with
 * max_distance as a double limit.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;

/**
 * 附近司机请求
 */
public class NearByDriverBuild extends BaseRequest {
	public String order_id;
	public String line_id;
	public Location location;
	public double max_distance;

	public NearByDriverBuild(Context context) {
		super(context);
	}
}
