/*
 * Request model that sends the current coordinates together with the province and city names.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;

/**
 * 所在城市信息请求
 */
public class LocationInfoBuild extends BaseRequest {
	public Location cur_location;
	public String province;
	public String city;

	public LocationInfoBuild(Context context) {
		super(context);
	}
}
