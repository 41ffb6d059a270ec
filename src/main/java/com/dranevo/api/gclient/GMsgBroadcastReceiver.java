package com.dranevo.api.gclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.SDK;

/**
 * 接收 GMsgListener 转发的长连接消息（在主线程），解析成 GMsg 后交给 SDK 的 publisher。
 */
public class GMsgBroadcastReceiver extends BroadcastReceiver {

	public static String TAG = "com.dranevo.api.gclient.GMSG";
	/** 消息原文（json）的 extra 名 */
	public static String EXTRA_JSON = "json";

	@Override
	public void onReceive(Context context, Intent intent) {
		SDK.ins.publisher.publish(new GMsg(intent.getStringExtra(EXTRA_JSON)));
	}
}
