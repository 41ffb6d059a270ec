/*
 * Holds the share summary. Compare state with STATUS_OPEN to test the switch; the count and the
 * sum arrive as strings.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 分享概况。state为分享红包开关；timenode 1所有订单，2仅线上支付的订单
 */
public class ShareDetail {
	public static int STATUS_OPEN = 1;

	public int state;
	public int timenode;
	public String totalcount;
	public String sum;

	public int getState() {
		return state;
	}

	public int getTimenode() {
		return timenode;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getSum() {
		return sum;
	}
}
