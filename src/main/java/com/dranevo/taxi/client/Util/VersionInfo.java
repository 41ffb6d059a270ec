/*
 * Reads this app's versionName from the PackageManager.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前版本名
 */
public class VersionInfo {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
