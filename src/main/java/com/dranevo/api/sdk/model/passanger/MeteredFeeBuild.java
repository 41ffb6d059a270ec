/*
 * Request model that describes the chosen car class and trip for a metered price. It carries line,
 * car level, type and seats, price and class ids, business and calc types, miles, a start time in
 * seconds, a Location, a version string and appoint_time.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;

/**
 * 计费器价格请求（start_time单位为秒）
 */
public class MeteredFeeBuild extends BaseRequest {
	public String line_id;
	public int car_level;
	public int car_type;
	public int car_seats;
	public int type;
	public String price_id;
	public String car_class_id;
	public int business_type;
	public int calc_type;
	public int miles;
	public long start_time;
	public Location location;
	public String version;
	public String appoint_time;

	public MeteredFeeBuild(Context context) {
		super(context);
	}
}
