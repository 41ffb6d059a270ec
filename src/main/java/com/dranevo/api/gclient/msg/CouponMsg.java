/*
 * Collects the JSON key names used to read coupon entries; interface fields are implicitly public
 * static final constants.
 */
package com.dranevo.api.gclient.msg;

public interface CouponMsg {

	String msg_type="type";
	String msg_coupons="coupons";
	//优惠券
	String msg_sum_low="sum_low_limit";
	String msg_usableorder="usableorder";
	String msg_start_time="start_time";
	String msg_end_time="end_time";
	String msg_usableline="usableline";
	String msg_usabletime="usabletime";
	String msg_usabletype="usabletype";
	String msg_paymode="paymode";
	String msg_metadata="metadata";
	String msg_id="id";
	String msg_tag="tag";//0抵用券 1打车币
	/**
	 * This one name uses the mgs_ prefix and must be referenced exactly so.
	 */
	String mgs_use_limit="use_limit";
	String msg_sum="sum";
	String msg_special_time_nouse="special_time_nouse";
	String msg_time_week_use="time_week_use";
	String msg_expire_time="expire_time";
}
