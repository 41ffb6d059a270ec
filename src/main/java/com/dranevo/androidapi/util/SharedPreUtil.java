/*
 * Reads and writes string, boolean and long settings in one private SharedPreferences file. Each
 * getter returns the caller's default when the key is absent. Each setter opens a fresh editor for
 * a single value and commits it before returning.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置，全部存在同一个SharedPreferences文件里
 */
public class SharedPreUtil {
	/**
	 * Every getter and setter goes through this name, so changing it points them all at a
	 * different file and values saved under the old name are no longer read.
	 */
	public static final String PREF_NAME = "bbx_pref";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getPref(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		// commit() writes on the calling thread and blocks until the write finishes; its boolean
		// result is ignored.
		getPref(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getPref(context).getBoolean(key, defValue);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		getPref(context).edit().putBoolean(key, value).commit();
	}

	public static long getLongValue(Context context, String key, long defValue) {
		return getPref(context).getLong(key, defValue);
	}

	public static void putLongValue(Context context, String key, long value) {
		getPref(context).edit().putLong(key, value).commit();
	}
}
