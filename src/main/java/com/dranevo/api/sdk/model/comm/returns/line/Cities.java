/*
 * Describes a departure city of an opened line and the destination cities reachable from it. The
 * flags is_city, is_new and is_detail are strings, so callers compare them with text such as "1"
 * and not with booleans.
 */
package com.dranevo.api.sdk.model.comm.returns.line;

import java.util.ArrayList;

/**
 * 开通线路的出发城市。is_city为"1"表示市内；to_cities为可到达的城市
 */
public class Cities {
	public String name;
	public String cn_name;
	public String abbr;
	public String is_city;
	public String is_new;
	public String is_detail;
	/**
	 * Stays null unless set, and getTo_CityList returns this same list, not a copy.
	 */
	public ArrayList<To_Cities> to_cities;

	public String getName() {
		return name;
	}

	public String getCn_Name() {
		return cn_name;
	}

	public String getAbbr() {
		return abbr;
	}

	public String getIs_city() {
		return is_city;
	}

	public String getIs_new() {
		return is_new;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public ArrayList<To_Cities> getTo_CityList() {
		return to_cities;
	}
}
