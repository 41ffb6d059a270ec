/*
 * Reply model with the city's service phone and launch page image address, both strings with
 * getters.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 所在城市信息：客服电话和启动页图片地址
 */
public class LocationInfo {
	public String service_phone;
	public String launch_page;

	public String getService_phone() {
		return service_phone;
	}

	public String getLaunch_page() {
		return launch_page;
	}
}
