// Stand-in for the Baidu auto-update SDK's AppUpdateInfo: a newer version to download (the stand-in never finds one).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
	String appChangeLog;

	public String getAppChangeLog() {
		return appChangeLog;
	}
}
