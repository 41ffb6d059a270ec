/*
 * Describes one recommended user by phone, state and head image address, all stored as strings.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen;

/**
 * 推荐的用户。state为"0"的不显示
 */
public class Users {
	public String phone;
	/**
	 * A String, so a check against "0" must use equals and not ==.
	 */
	public String state;
	public String headimg;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
}
