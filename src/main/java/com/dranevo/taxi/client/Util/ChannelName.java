/*
 * Reads the UMENG_CHANNEL meta-data value from this app's application entry in its manifest. It
 * returns null when there is no meta-data block, when the key is absent or not a string, or when
 * the package lookup fails.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取 AndroidManifest 中 application 的 meta-data UMENG_CHANNEL
 */
public class ChannelName {

	public static String getAppMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
