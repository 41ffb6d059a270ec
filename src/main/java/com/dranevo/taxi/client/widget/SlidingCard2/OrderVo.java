/*
 * Holds the fields of one order in public, mutable members, all filled by the constructor; money
 * and coupon are strings, and order_type and status are ints.
 */
package com.dranevo.taxi.client.widget.SlidingCard2;

public class OrderVo {
	public String order_id;
	public String driver_id;
	public String drivername;
	public String car_no;
	public String time;
	public int order_type;
	public String number;
	public String start;
	public String end;
	public String money;
	public String coupon;
	public int status;

	/**
	 * Copies each argument unchanged into the field of the same name, with no checks, so null
	 * values are stored as given.
	 */
	public OrderVo(String order_id, String driver_id, String drivername, String car_no, String time, int order_type,
			String number, String start, String end, String money, String coupon, int status) {
		this.order_id = order_id;
		this.driver_id = driver_id;
		this.drivername = drivername;
		this.car_no = car_no;
		this.time = time;
		this.order_type = order_type;
		this.number = number;
		this.start = start;
		this.end = end;
		this.money = money;
		this.coupon = coupon;
		this.status = status;
	}
}
