/*
 * Request model that sends the trip legs and the appointment time to get the price of every car
 * type at once.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Elements;

import java.util.List;

/**
 * 所有车型价格请求
 */
public class PriceAllBuild extends BaseRequest {
	public List<Elements> elements;
	public String appoint_time;

	public PriceAllBuild(Context context) {
		super(context);
	}
}
