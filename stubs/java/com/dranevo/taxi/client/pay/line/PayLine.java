// Billing stand-in for the offline ("line", 线下) payment channel: no payment is registered; every pay() reports "not paid".
package com.dranevo.taxi.client.pay.line;

import android.content.Context;

public class PayLine {

	public interface OnLinePayFinishListener {
		void onLinePayFinish(boolean isSuccess);
	}

	private static OnLinePayFinishListener mListener;

	public PayLine(Context context, String order_id, String driver_id) {
	}

	public static void setOnLinePayFinishListener(OnLinePayFinishListener l) {
		mListener = l;
	}

	/**
	 * @param amount 金额（分）
	 */
	public void pay(int amount) {
		mListener.onLinePayFinish(false);
	}
}
