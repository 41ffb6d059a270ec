/*
 * Reads the order creation reply; getOrderIdList returns the raw order_ids list, or null if the
 * key is absent.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.ArrayList;

/**
 * 下单回复：新订单的id（包车多辆时有多个）
 */
public class OrderId {
	public ArrayList<String> order_ids;

	public ArrayList<String> getOrderIdList() {
		return order_ids;
	}
}
