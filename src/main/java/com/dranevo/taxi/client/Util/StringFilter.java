/*
 * Strips every non-digit character, so "12-34 5" becomes "12345".
 */
package com.dranevo.taxi.client.Util;

/**
 * 电话号码过滤：只保留数字（去掉空格、横线等）
 */
public class StringFilter {

	public static String onStringToNumber(String str) {
		return str.replaceAll("[^0-9]", "");
	}
}
