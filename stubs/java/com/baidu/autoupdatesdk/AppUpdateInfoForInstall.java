// Stand-in for the Baidu auto-update SDK's AppUpdateInfoForInstall: an already downloaded newer version (the stand-in never has one).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
	String appChangeLog;
	String installPath;

	public String getAppChangeLog() {
		return appChangeLog;
	}

	public String getInstallPath() {
		return installPath;
	}
}
