/*
 * Uploads the long-connection client's log exactly as LogTask does, adding no behaviour of its
 * own.
 */
package com.dranevo.api.sdk.net.task;

import android.content.Context;

/**
 * 上传长连接客户端的日志（SDK.getServiceLogPath()）
 */
public class ServiceLogTask extends LogTask {

	public ServiceLogTask(Context context, String uid, String path) {
		super(context, uid, path);
	}
}
