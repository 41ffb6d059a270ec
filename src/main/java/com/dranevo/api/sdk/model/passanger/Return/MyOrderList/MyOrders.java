/*
 * Wraps the order list reply; list stays null if the reply has no list key.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class MyOrders {
	public ArrayList<MyOrderList> list;

	public ArrayList<MyOrderList> getList() {
		return list;
	}
}
