/*
 * Two string keys for referral totals: a count and a reward sum.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface RecommenMsg {
	public static final String totalcnt = "totalcnt"; // 推荐人数
	public static final String totalsum = "totalsum"; // 推荐人数奖励总和

}
