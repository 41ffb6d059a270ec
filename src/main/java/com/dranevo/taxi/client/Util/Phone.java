/*
 * Two whole-string regex checks, 11 digits starting with 1 or any 11 digits, so "23456789012"
 * passes only the second.
 */
package com.dranevo.taxi.client.Util;

/**
 * 手机号校验
 */
public class Phone {

	/** 以 1 开头的 11 位手机号 */
	public static boolean isPhoneNumberValid(String phone) {
		return phone.matches("^1\\d{10}$");
	}

	/** 11 位数字 */
	public static boolean isPhoneNumberLenght(String phone) {
		return phone.matches("^\\d{11}$");
	}
}
