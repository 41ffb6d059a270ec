/*
 * Carries the nearby drivers list. Each DriverDetails gives its coordinates as strings, which must
 * be parsed before any numeric use.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.ArrayList;

/**
 * 附近司机位置
 */
public class NearByDriver {
	public ArrayList<DriverDetails> list;

	public ArrayList<DriverDetails> getList() {
		return list;
	}

	public static class DriverDetails {
		public String lat;
		public String lng;

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}
}
