/*
 * Reports whether a service with the given fully qualified class name appears among the running
 * services that ActivityManager returns.
 */
package com.dranevo.taxi.client.Util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 判断某个服务是否正在运行
 */
public class IsServiceRunning {

	/**
	 * @param serviceClassName 服务的完整类名
	 */
	public static boolean isServiceWork(Context context, String serviceClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the search is not cut short by a
		// cap.
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : list) {
			if (info.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
