package com.dranevo.taxi.client.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.dranevo.api.util.LogUtils;

/**
 * 屏幕状态工具类
 */
public class WakeLockUtil {
	
	private static PowerManager.WakeLock wakeLock=null;
	public static void acquireWakeLock(Context context)
	{
		LogUtils.e("bbx","唤醒");
		 PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
		 // A partial lock keeps the CPU running while the screen may turn off. A lock that is
		 // already held is kept, so a single release frees it.
		 if (wakeLock!=null&&wakeLock.isHeld())
		 {
			 return;
		 }
		 wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
		 wakeLock.acquire();
	}
	public static void releaseWakeLock()
	{
		LogUtils.e("bbx","释放");
		if (wakeLock!=null&&wakeLock.isHeld())
		{
			LogUtils.e("bbx","释放电源锁");
			wakeLock.release();
			wakeLock=null;
		}
	}
	
	/**
	 * 设置系统wifi休眠策略为永不休眠
	 * @param context
	 */
	public static void setWifiNeverSleep(Context context) {
	    ContentResolver resolver = context.getContentResolver();
	    int policy =  Settings.System.getInt(resolver, "wifi_sleep_policy", 0);
	    LogUtils.e("bbx","---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY="+policy); 
	    // Writes 2, the never-sleep value named in the doc above. The value is read back
	    // afterwards to log whether the write took effect.
	    Settings.System.putInt(resolver, "wifi_sleep_policy", 2);
	    policy =  Settings.System.getInt(resolver, "wifi_sleep_policy", 0);
	    LogUtils.e("bbx","---> 修改后的Wifi休眠策略值 WIFI_SLEEP_POLICY="+policy); 
	}
}
