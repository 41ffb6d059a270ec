/*
 * Bridges the long-connection client's message callback to an in-app broadcast. Each raw JSON
 * message is put into an Intent under GMsgBroadcastReceiver's action and extra name, which lets
 * the receiver parse it and publish it.
 */
package com.dranevo.api.gclient;

import android.content.Context;
import android.content.Intent;

import com.gim.client;

/**
 * 长连接客户端的消息监听：把收到的每条消息原文以广播（GMsgBroadcastReceiver.TAG）转发。
 */
public class GMsgListener implements client.Listener {

	/**
	 * This is the Context given at construction; it supplies the package name and sends the
	 * broadcast.
	 */
	private Context context;

	public GMsgListener(Context context) {
		this.context = context;
	}

	@Override
	public void onMessage(String json) {
		Intent intent = new Intent(GMsgBroadcastReceiver.TAG);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(GMsgBroadcastReceiver.EXTRA_JSON, json);
		context.sendBroadcast(intent);
	}
}
