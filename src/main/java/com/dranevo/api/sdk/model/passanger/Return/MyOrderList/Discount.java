/*
 * Describes an order's discount with a nullable Integer sum, a type code and raw JSON metadata
 * text. Unlike in Coupons, type is a String here.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 订单使用的优惠：type同优惠券类型，metadata为使用条件的JSON文本
 */
public class Discount {
	public Integer sum;
	public String type;
	public String metadata;

	public Integer getSum() {
		return sum;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMetadata() {
		return metadata;
	}
}
