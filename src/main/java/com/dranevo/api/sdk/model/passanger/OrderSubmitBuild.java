/*
 * Request model for placing an order. It bundles price and fees, car and seat choice, order,
 * business and calc types, line, timing, coupon and car count, together with the trip legs in
 * elements. price is a long, while schedule_fee and coupon_id are ints.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.model.passanger.Return.Price;

import java.util.List;

/**
 * 下单请求。计费类订单price为0，价格放在price_detail里
 */
public class OrderSubmitBuild extends BaseRequest {
	/**
	 * Typed as Price.Pricedetail, the same type that MeteredFee returns, so a metered quote's
	 * breakdown can be passed straight in.
	 */
	public Price.Pricedetail price_detail;
	public String order_name;
	public long price;
	public int schedule_fee;
	public String tel;
	public int order_type;
	public int calc_type;
	public String car_class_id;
	public String order_message;
	public int origin_type;
	public int order_origin;
	public int car_type;
	public String car_type_name;
	public int seat_num;
	public int car_level;
	public int business_type;
	public String time;
	public String line_id;
	public int appoint_type;
	public int travel_type;
	public String appoint_time;
	public int coupon_id;
	public int car_count;
	/**
	 * Each Elements entry is one trip leg: start, end, passenger count, int weight and volume, and
	 * a multi-boarding flag.
	 */
	public List<Elements> elements;

	public OrderSubmitBuild(Context context) {
		super(context);
	}
}
