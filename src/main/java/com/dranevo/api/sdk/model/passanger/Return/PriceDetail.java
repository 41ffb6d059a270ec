/*
 * Holds an order's fare breakdown, plus constants for reading pay_gate. The strings match pay_gate
 * values, and the INT_ codes sort payment into three groups. Gson fills the fields, which are read
 * only through getters.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 订单价格明细。pay_gate为支付方式；actual_price为-1表示尚未结算
 */
public class PriceDetail {
	/**
	 * pay_gate is a String parsed from JSON, so compare it with these using equals.
	 */
	public static String WEIXIN = "weixin";
	public static String LINE = "line";
	public static String ALIPAY = "alipay";
	public static String WEIXIN_JSAPI = "wx_JSAPI";
	public static String WEIXIN_NATIVE = "wx_NATIVE";
	// 支付方式分类：未支付、线下、线上
	public static int INT_NOLINE = 0;
	public static int INT_LINE = 1;
	public static int INT_ONLINE = 2;

	public int price;
	public int base_price;
	/**
	 * A String here, while Price.Pricedetail carries base_discount as an int.
	 */
	public String base_discount;
	public int combo_price;
	public int mile_price;
	public int time_price;
	/**
	 * metered_fee and discountAmt are doubles, while the other amounts are ints, so mixed sums
	 * need care with rounding.
	 */
	public double metered_fee;
	public double discountAmt;
	public int child_fee;
	public int package_fee;
	public int highwey_fee;
	public int schedule_fee;
	public int over_distance;
	public int actual_price;
	public int total;
	public String pay_gate;

	public int getPrice() {
		return price;
	}

	public int getBasePrice() {
		return base_price;
	}

	public String getBaseDiscount() {
		return base_discount;
	}

	public int getCombo_price() {
		return combo_price;
	}

	public int getMile_price() {
		return mile_price;
	}

	public int getTime_price() {
		return time_price;
	}

	public double getMetered_fee() {
		return metered_fee;
	}

	public double getDiscountAmt() {
		return discountAmt;
	}

	public int getChild_fee() {
		return child_fee;
	}

	public int getPackage_fee() {
		return package_fee;
	}

	public int getHighwey_fee() {
		return highwey_fee;
	}

	public int getSchedule_fee() {
		return schedule_fee;
	}

	public int getOver_distance() {
		return over_distance;
	}

	public int getActual_price() {
		return actual_price;
	}

	public int getTotal() {
		return total;
	}

	public String getPay_gate() {
		return pay_gate;
	}
}
