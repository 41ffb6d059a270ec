/*
 * Plain holder for one city entry: name, province, a number, three pinyin forms and two flags.
 * Every value is a public String, reachable directly or through the matching getter and setter.
 */
package com.dranevo.taxi.client.Bean;

/**
 * 城市选择用的城市
 */
public class City {

	/**
	 * number and the two flags are strings too, so comparisons against them are text comparisons,
	 * for example "1".equals(is_new).
	 */
	public String city;
	public String province;
	public String number;
	/** 全拼 */
	public String allPY;
	/** 简拼 */
	public String allFristPY;
	/** 首字母 */
	public String firstPY;
	public String is_new;
	public String is_detail;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAllPY() {
		return allPY;
	}

	public void setAllPY(String allPY) {
		this.allPY = allPY;
	}

	public String getAllFristPY() {
		return allFristPY;
	}

	public void setAllFristPY(String allFristPY) {
		this.allFristPY = allFristPY;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public void setIs_detail(String is_detail) {
		this.is_detail = is_detail;
	}
}
