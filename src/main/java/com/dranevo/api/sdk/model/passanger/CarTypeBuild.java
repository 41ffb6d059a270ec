/*
 * Request model that asks for car types by order_type and by start and end coordinates. It uses
 * the lat/lng Location from the order-list package.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;

/**
 * 可用车型请求
 */
public class CarTypeBuild extends BaseRequest {
	public int order_type;
	public Location start_location;
	public Location end_location;

	public CarTypeBuild(Context context) {
		super(context);
	}
}
