/*
 * Key for a settings extra and its two int values, 1 and 2.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface SetMsg {
	public static final int SET_ABOUT = 1; // 关于
	public static final int SET_CLAUSE = 2; // 条款

	public static final String extra_set = "extra_set";
}
