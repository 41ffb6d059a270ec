/*
 * Reply model with a double total price, a Price.Pricedetail breakdown, and int miles and minutes.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 计费器价格：总价、价格明细、里程和时长
 */
public class MeteredFee {
	public double total_price;
	public Price.Pricedetail price_detail;
	public int miles;
	public int minutes;
}
