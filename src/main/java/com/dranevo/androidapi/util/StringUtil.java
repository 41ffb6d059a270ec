/*
 * Holds a table of two-character compound surnames and masks the middle of phone numbers.
 */
package com.dranevo.androidapi.util;

public class StringUtil {
	// 复姓
	public static String[] fuXing = { "欧阳", "上官", "司马", "诸葛", "东方", "皇甫", "尉迟", "公孙", "慕容", "长孙",
			"宇文", "司徒", "夏侯", "轩辕", "令狐", "钟离", "端木", "独孤", "南宫", "西门", "呼延", "拓跋" };

	/**
	 * 隐藏手机号中间四位，如13812345678变为138****5678；不足8位的原样返回
	 */
	public static String getCodePhone(String phone) {
		// With exactly 8 characters, "12345678" keeps "123" and "5678" and becomes "123****5678",
		// so the output can be longer than the input.
		if (phone == null || phone.length() < 8)
			return phone;
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}
}
