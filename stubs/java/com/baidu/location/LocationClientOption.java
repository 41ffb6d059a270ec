// Stand-in for the Baidu location SDK's LocationClientOption (+LocationMode).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	boolean isNeedAddress;
	int scanSpan;

	/**
	 * Ignored; the real SDK's mode selects its location sources.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}

	/** 坐标不做转换，直接用 LocationManager 的坐标 */
	public void setCoorType(String type) {
	}

	public void disableCache(boolean disable) {
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
