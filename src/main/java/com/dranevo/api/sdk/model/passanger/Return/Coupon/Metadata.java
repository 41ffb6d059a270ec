/*
 * Holds a coupon's usage conditions. The usable lines are a list, while the type, order, time, pay
 * mode and minimum sum limits are strings. Every accessor passes values straight through.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

import java.util.List;

/**
 * 优惠券使用条件
 */
public class Metadata {
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * here.
	 */
	public List<String> usableline;
	public String usabletype;
	public String usableorder;
	public String usabletime;
	public String paymode;
	/**
	 * A String, so any numeric comparison must parse it first and handle null or non-numeric text.
	 */
	public String sum_low_limit;

	public List<String> getUsableline() {
		return usableline;
	}

	public void setUsableline(List<String> usableline) {
		this.usableline = usableline;
	}

	public String getUsabletype() {
		return usabletype;
	}

	public void setUsabletype(String usabletype) {
		this.usabletype = usabletype;
	}

	public String getUsableorder() {
		return usableorder;
	}

	public void setUsableorder(String usableorder) {
		this.usableorder = usableorder;
	}

	public String getUsabletime() {
		return usabletime;
	}

	public void setUsabletime(String usabletime) {
		this.usabletime = usabletime;
	}

	public String getPaymode() {
		return paymode;
	}

	public void setPaymode(String paymode) {
		this.paymode = paymode;
	}

	public String getSum_low_limit() {
		return sum_low_limit;
	}

	public void setSum_low_limit(String sum_low_limit) {
		this.sum_low_limit = sum_low_limit;
	}
}
