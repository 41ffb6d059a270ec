/*
 * Request model that asks for the price of one car_class_id over the given trip legs, with the
 * appointment time, order type and the two origin fields.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Elements;

import java.util.List;

/**
 * 价格请求
 */
public class PriceBuild extends BaseRequest {
	public String appoint_time;
	public String car_class_id;
	public List<Elements> elements;
	public int order_type;
	public int origin_type;
	public int order_origin;

	public PriceBuild(Context context) {
		super(context);
	}
}
