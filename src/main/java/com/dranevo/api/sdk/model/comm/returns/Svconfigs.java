/*
 * Holds a single long server timestamp with a plain getter.
 */
package com.dranevo.api.sdk.model.comm.returns;

/**
 * 系统配置。time_stamp为服务器时间
 */
public class Svconfigs {
	public long time_stamp;

	public long getTime_stamp() {
		return time_stamp;
	}
}
