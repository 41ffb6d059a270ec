/*
 * Copies the fields of an order-details response onto an existing MyOrderList entry and returns
 * that same entry, so a list item can be refreshed in place.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;

public class OrderDetialToOrderList {
	/**
	 * When the details or their inner Details are null, the entry comes back unchanged. When they
	 * are present, mMyOrderList must not be null.
	 */
	public static MyOrderList onOrderDetialToOrderList(OrderDetails mOrderDetails,MyOrderList mMyOrderList) {
		if (mOrderDetails != null) {
			OrderDetails.Details mDetails = mOrderDetails.getDetails();
			if (mDetails != null) {
				mMyOrderList.setOrder_time(mDetails.getTime());// 下单时间
				mMyOrderList.setAppoint_time(mDetails.getAppoint_time());// 预约时间
				mMyOrderList.setOrder_type(mDetails.getOrder_type());// 订单类型

				mMyOrderList.setValuate_status(mDetails.getValuate_status());// 评价状态
				mMyOrderList.setOrder_status(mDetails.getOrder_status());
				mMyOrderList.setDriver_name(mDetails.getDriver_name());// 司机名字
				mMyOrderList.setDriver_id(mDetails.getDriver_id());// 司机id
				mMyOrderList.setDriver_star(mDetails.getDriver_star());//司机星级
				mMyOrderList.setDriver_phone(mDetails.getDriver_phone());
				mMyOrderList.setStar(mDetails.getStar());
				mMyOrderList.setDiscount(mDetails.getDiscount());
				mMyOrderList.setCar_NO(mDetails.getCar_No());
				mMyOrderList.setDiscount(mOrderDetails.getDetails().getDiscount());
				mMyOrderList.order_origin = (mOrderDetails.getDetails().order_origin);
				Locations mLocations = mOrderDetails.getDetails().getLocations();
				// The entry's locations are replaced as a whole by those from the details.
				mMyOrderList.setLocations(mLocations);
			}
		}
		return mMyOrderList;
	}
}
