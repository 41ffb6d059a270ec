/*
 * Checks order lists for orders of type 3 that have a status accepted by isWait and an appointment
 * no more than Jiange_time milliseconds away. The list comes either from the caller or from the
 * ongoing-order table in MyOrderingDB. The lookup methods return the first matching order id or
 * null, and isSnQiangDan applies the same tests to a single order.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;

import java.util.ArrayList;

public class IsSnQiangDan {
	/** 抢单的间隔时间(分钟) */
	public static long Jiange = 16;
	/** 抢单的实际间隔时间(分钟) */
	public static long shijiJiange = 15;
	/** 抢单的间隔时间(毫秒) */
	public static long Jiange_time = 60 * 1000 * Jiange;
	
	/**
	 * Returns on the first match. An appointment already in the past gives a negative difference,
	 * so it also passes the time test.
	 */
	public static String isIncludeSnQiangDan(ArrayList<MyOrderList> list) {
		String order_id = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0;i < list.size();i++) {
				if (list.get(i).getOrder_type() == 3) {
					int status = list.get(i).getOrder_status();
					if (isWait(status)) {
						long cancel_time = DateFormat.onDate_Long(list.get(i).getAppoint_time()) - DateFormat.getTime();
						if (cancel_time <= Jiange_time) {
							order_id = list.get(i).getOrder_id();
							return order_id;
						}
					}
				}
			}
		}
		return order_id;
	}
	
	/**
	 * Returns the id of the first type-3 order whatever its status or time, or null when there is
	 * none.
	 */
	public static String isIncludeSnDan(ArrayList<MyOrderList> list) {
		String order_id = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0;i < list.size();i++) {
				if (list.get(i).getOrder_type() == 3) {
					order_id = list.get(i).getOrder_id();
					break;
				}
			}
		}
		return order_id;
	}
	
	public static String isIncludeSnQiangDanLocal(Context context) {
		String order_id = null;
		MyOrderingDB db_myordering = new MyOrderingDB();
		// The ongoing orders are read with MyOrderActivity.num_ing as the count argument, and the
		// same call is used in isIncludeSnLocal.
		ArrayList<MyOrderList> list = db_myordering.onReadDB_ing(MyOrderActivity.num_ing, true);
				
		order_id = isIncludeSnQiangDan(list);
		return order_id;
	}
	
	public static String isIncludeSnLocal(Context context) {
		String order_id = null;
		MyOrderingDB db_myordering = new MyOrderingDB();
		ArrayList<MyOrderList> list = db_myordering.onReadDB_ing(MyOrderActivity.num_ing, true);
				
		order_id = isIncludeSnDan(list);
		return order_id;
	}
	
	/**
	 * Any exception, such as from a null order or an appointment time that cannot be read, leaves
	 * the result false.
	 */
	public static boolean isSnQiangDan(MyOrderList mMyOrderList) {
		boolean isSnQiangDan = false;
		try {
			boolean isWait = isWait(mMyOrderList.getOrder_status());
			boolean isSn = mMyOrderList.getOrder_type() == 3;
			long cancel_time = DateFormat.onDate_Long(mMyOrderList.getAppoint_time()) - DateFormat.getTime();
			boolean isQiangDan = cancel_time <= Jiange_time;
			if (isWait && isSn && isQiangDan) {
				isSnQiangDan = true;
			}
		} catch (Exception e) {}
		return isSnQiangDan;
	}
	
	/** 等待接单 */
	public static boolean isWait(int order_status) {
		boolean isOrderWait = false;

		if (order_status == 0 ||
			order_status == 1 || 
			order_status == 3 ||
			order_status == 21 || 
			order_status == 24) {
			isOrderWait = true;
		}
		return isOrderWait;
	}
}
