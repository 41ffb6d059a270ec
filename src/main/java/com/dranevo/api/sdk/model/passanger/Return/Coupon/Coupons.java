/*
 * Describes one coupon with id, a nullable sum, tag, type code, expiry and limit text, conditions
 * in Metadata, and line_CN, through plain accessors.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

/**
 * 一张优惠券。type 0折扣 1立减 2一口价；line_CN为可用线路的中文名
 */
public class Coupons {
	public int id;
	/**
	 * A boxed Integer, so a missing sum stays null; assigning getSum() to an int unboxes it and
	 * throws NullPointerException when it is null.
	 */
	public Integer sum;
	public String tag;
	public int type;
	public String expire_time;
	public String use_limit;
	/**
	 * This is the Metadata class from the Coupon package, not the empty one in driver.order.
	 */
	public Metadata metadata;
	public String line_CN;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getSum() {
		return sum;
	}

	/**
	 * Takes an int and autoboxes it, so this setter cannot set sum back to null.
	 */
	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public String getUseLimit() {
		return use_limit;
	}

	public void setUseLimit(String use_limit) {
		this.use_limit = use_limit;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	public String getLine_CN() {
		return line_CN;
	}

	public void setLine_CN(String line_CN) {
		this.line_CN = line_CN;
	}
}
