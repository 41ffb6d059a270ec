/*
 * Paging request whose startid and num are kept as strings, not numbers.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 红包列表请求（分页）
 */
public class Coupon extends BaseRequest {
	public String startid;
	public String num;

	public Coupon(Context context) {
		super(context);
	}
}
