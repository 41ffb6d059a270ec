/*
 * Picks the build variant from the app's package name. The xinjiang package maps to tianshang, and
 * every other package name maps to bbx.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;

public class VersionUtils {

	public static enum VersionType {
		bbx, tianshang
	}

	//  旧版 渠道
	public static final int isBBX = 0;
	public static final int isTSX = 2;

	/**
	 * 获取渠道标记
	 * @param context
	 * @return
	 */
	public static VersionType getVersionType(Context context) {
		// 读包名
		if (AppStarted.getAppPackageName(context).equals("com.dranevo.taxi.client.xinjiang")) {
			return VersionType.tianshang;
		} else {
			return VersionType.bbx;
		}
	}

}
