// Billing stand-in for the WeChat pay SDK: no payment is made. As the WeChat app would, it opens
// WXPayEntryActivity, which reports the result ("not paid") to its listener.
package com.dranevo.taxi.client.pay.weixin;

import android.content.Context;
import android.content.Intent;

import com.dranevo.taxi.client.xinjiang.wxapi.WXPayEntryActivity;

public class PayWeixin {

	private Context context;

	public PayWeixin(Context context, String order_id, String driver_id) {
		this.context = context;
	}

	public void pay() {
		context.startActivity(new Intent(context, WXPayEntryActivity.class));
	}
}
