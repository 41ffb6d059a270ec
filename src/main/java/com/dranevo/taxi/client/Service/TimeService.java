/*
 * A started service that stops itself inside onStartCommand. It returns START_NOT_STICKY so the
 * system does not recreate it after killing the process, and it refuses binding by returning null.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 界面回到前台时启动的服务，本身不保存任何状态，启动后即停止。
 */
public class TimeService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
