/*
 * Both totals arrive as strings, so parse them before doing any arithmetic.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 分享统计：获得的总额和推荐人数
 */
public class ShareStat {
	public String totalsum;
	public String totalcnt;

	public String getTotalsum() {
		return totalsum;
	}

	public String getTotalcnt() {
		return totalcnt;
	}
}
