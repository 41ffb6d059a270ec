/*
 * Looks up this app's own version name through the package manager.
 */
package com.dranevo.androidapi.util;

import android.content.Context;

public class SystemUtil {

	/**
	 * 应用版本名，取不到时为""
	 */
	public static String getAppVersionName(Context context) {
		try {
			// Only exceptions turn into ""; a versionName that the package info leaves null is
			// returned as null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
