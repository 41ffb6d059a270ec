/*
 * Describes one reachable destination, or line, with its line_id, display names, string flags and
 * two phone numbers, one for phone booking and one for customer service.
 */
package com.dranevo.api.sdk.model.comm.returns.line;

/**
 * 可到达的城市（一条线路）。is_incity为"1"表示市内线路；incity_type "1"用APP下单，"2"电话叫车
 */
public class To_Cities {
	public String name;
	public String cn_name;
	public String line_id;
	/**
	 * Every flag in this class is a String, so a check against "1" must use equals and not ==.
	 */
	public String is_incity;
	public String is_show;
	public String is_new;
	public String is_detail;
	public String incity_type;
	public String incity_phone;
	public String service_phone;

	public String getName() {
		return name;
	}

	public String getCn_Name() {
		return cn_name;
	}

	public String getLine_id() {
		return line_id;
	}

	public String getIs_incity() {
		return is_incity;
	}

	public String getIsShow() {
		return is_show;
	}

	public String getIs_new() {
		return is_new;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public String getIncity_type() {
		return incity_type;
	}

	public String getIncity_phone() {
		return incity_phone;
	}

	public String getService_Phone() {
		return service_phone;
	}
}
