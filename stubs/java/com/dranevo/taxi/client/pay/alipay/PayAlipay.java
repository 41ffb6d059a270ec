// Billing stand-in for the Alipay payment SDK: no payment is made; every pay() reports "not paid".
package com.dranevo.taxi.client.pay.alipay;

import android.content.Context;

public class PayAlipay {

	public interface OnAliPayFinishListener {
		void onAliPayFinish(boolean isSuccess);
	}

	private static OnAliPayFinishListener mListener;

	public PayAlipay(Context context, String order_id, String driver_id) {
	}

	public static void setOnAliPayFinishListener(OnAliPayFinishListener l) {
		mListener = l;
	}

	public void pay() {
		mListener.onAliPayFinish(false);
	}
}
