/*
 * Paging request in which start_id and count select the window and direction picks the mode, with
 * all three as ints.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单列表请求：direction -1刷新，0加载更多
 */
public class MyOrder extends BaseRequest {
	public int start_id;
	public int count;
	public int direction;

	public MyOrder(Context context) {
		super(context);
	}
}
