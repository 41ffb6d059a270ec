package com.dranevo.api.sdk.model.driver;

/**
 * Price breakdown for a driver order. discountAmt and metered_fee keep fractions; the other fees
 * and total are whole numbers.
 */
public class PriceDetail {
	/**
	 * Values that pay_gate may hold.
	 */
	public  static String WEIXIN = "weixin";
	public  static String LINE = "line";
	public  static String ALIPAY = "alipay";
	public  static String WEIXIN_JSAPI = "wx_JSAPI";
	public  static String WEIXIN_NATIVE = "wx_NATIVE";
	public double discountAmt;  // 打折后的价格
	public double metered_fee; // 计价部份
	public int child_fee; // 儿童座椅
	
	public int package_fee; // 包裹费
	public int highwey_fee; // 高速费
	public int schedule_fee; // 调度费
	public int actual_price;
	public int discount_paymode; //  享受到优惠时的支付方式 0  默认 	1  余额  2 微信支付 3 支付宝
	public int discount_type; // 默认 0 无优惠  1  编号优惠 2 日月优惠
	public int total; // 总价格
	public int over_distance;
	public String pay_gate; // 支付方式
	
}
