/*
 * Reacts to connectivity broadcasts. When neither mobile nor Wi-Fi is connected, it stops the
 * login service. Once either is connected, it starts TokenService unless LoginService is already
 * running, and TokenService then refreshes the token and starts LoginService itself.
 */
package com.dranevo.taxi.client.Listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Util.IsServiceRunning;
import com.dranevo.taxi.client.xinjiang.R;

//广播接受者，捕捉是否网络连接改变
public class ConnectionChangeReceiver extends BroadcastReceiver {
	String packnameString = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		packnameString = context.getPackageName();
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
		if ((mobNetInfo == null || !mobNetInfo.isConnected())
				&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
			// The toast appears only when Value.isActive is set, but the log line is written
			// either way.
			if (Value.isActive)
				ToastUtil.showToast(context, R.string.network_off);
			LogUtils.e("bbx", context.getString(R.string.network_off));
			// Clearing the flag lets LoginService.onStart log in again the next time it runs.
			LoginService.SDKlogin = false;
			context.stopService(new Intent(context,LoginService.class));
		} else {
			LogUtils.e("bbx", context.getString(R.string.network_on));
			//判断是否打开token服务
			if (!IsServiceRunning.isServiceWork(context,"com.dranevo.taxi.client.Service.LoginService")) {
				context.startService(new Intent(context,TokenService.class));
			}
		}
	}
}
