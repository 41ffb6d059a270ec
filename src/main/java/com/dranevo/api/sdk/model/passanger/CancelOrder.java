/*
 * Model with the order to cancel, a free-text reason and an int reason_type, plus the inherited
 * uid and access_token.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 取消订单请求，也是取消接口的回复模型。reason_type为选中原因的id（0为未选）
 */
public class CancelOrder extends BaseRequest {
	public String order_id;
	public String reason;
	public int reason_type;

	public CancelOrder(Context context) {
		super(context);
	}
}
