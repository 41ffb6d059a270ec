/*
 * Holds one passenger order as a plain data object. Every field is public and named after its JSON
 * key, so Gson fills it straight from the reply, and MyOrders carries a list of these objects. The
 * accessors only read or write fields. Some fields have only a getter (id, order_origin,
 * calc_type, actual_price) and some only a setter (coupon_id, travel_type, suggest). A few
 * accessors are renamed, such as getMessage for order_message and getCalcType for calc_type.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;

/**
 * 一个订单（列表项，也整体存入本地数据库）。valuate_status "1"未评价 "2"已评价；
 * order_origin 98为顺风车
 */
public class MyOrderList {
	public int id;
	public String order_id;
	public int order_type;
	public int order_status;
	public int order_origin;
	public int origin_type;
	public String appoint_time;
	public String order_time;
	/**
	 * price is a long and total_price is a double; nothing in this class relates or converts the
	 * two.
	 */
	public long price;
	public double total_price;
	public String line_id;
	public String coupon_id;
	public int travel_type;
	public String order_message;
	/**
	 * This is a String, so compare it with "1" or "2" using equals, not ==.
	 */
	public String valuate_status;
	public float star;
	public String suggest;
	public String driver_id;
	public String driver_name;
	public String driver_phone;
	/**
	 * Stored as a double, but getDriver_star returns a float, so for example 4.7 comes back as the
	 * nearest float value.
	 */
	public double driver_star;
	public String car_NO;
	public int calc_type;
	/**
	 * An int kept apart from price_detail.actual_price; each is filled from its own key and
	 * nothing here keeps them in step.
	 */
	public int actual_price;
	/**
	 * The nested objects stay null when the reply has no matching key, so check them before use.
	 */
	public Discount discount;
	public PriceDetail price_detail;
	public Locations locations;

	/**
	 * There is no setter; id changes only through Gson or a direct field write.
	 */
	public int getId() {
		return id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public int getOrder_origin() {
		return order_origin;
	}

	public String getAppoint_time() {
		return appoint_time;
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setTravel_type(int travel_type) {
		this.travel_type = travel_type;
	}

	/**
	 * Reads order_message; this accessor pair drops the order_ prefix from its name.
	 */
	public String getMessage() {
		return order_message;
	}

	public void setMessage(String order_message) {
		this.order_message = order_message;
	}

	public String getValuate_status() {
		return valuate_status;
	}

	public void setValuate_status(String valuate_status) {
		this.valuate_status = valuate_status;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	public float getDriver_star() {
		return (float) driver_star;
	}

	public void setDriver_star(double driver_star) {
		this.driver_star = driver_star;
	}

	public String getCar_NO() {
		return car_NO;
	}

	public void setCar_NO(String car_NO) {
		this.car_NO = car_NO;
	}

	/**
	 * The only accessor for calc_type; it is read-only.
	 */
	public int getCalcType() {
		return calc_type;
	}

	public int getActual_price() {
		return actual_price;
	}

	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public PriceDetail getPrice_Detail() {
		return price_detail;
	}

	public void setPrice_Detail(PriceDetail price_detail) {
		this.price_detail = price_detail;
	}

	public Locations getLocations() {
		return locations;
	}

	public void setLocations(Locations locations) {
		this.locations = locations;
	}
}
