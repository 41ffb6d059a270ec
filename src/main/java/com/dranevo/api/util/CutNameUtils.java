/*
 * Cuts a name down to its surname and keeps two characters when they match an entry in
 * StringUtil.fuXing.
 */
package com.dranevo.api.util;

import android.text.TextUtils;

import com.dranevo.androidapi.util.StringUtil;

public class CutNameUtils {

	/**
	 * 只留姓（复姓留两个字），空名字原样返回
	 */
	public static String getcutSurname(String name) {
		// A one-character name is returned whole. A two-character compound surname such as a full
		// fuXing match is returned as is.
		if (TextUtils.isEmpty(name) || name.length() < 2)
			return name;
		String xing = name.substring(0, 2);
		for (String f : StringUtil.fuXing) {
			if (xing.equals(f))
				return xing;
		}
		return name.substring(0, 1);
	}
}
