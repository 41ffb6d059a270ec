/*
 * Static helpers that ask the ActivityManager whether a named process is running and whether this
 * app owns the top task, and that read the app's package name. MyQihooUpdate uses the package name
 * to say which app to check.
 */
package com.dranevo.taxi.client.Util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class AppStarted {

	/**
	 * Compares each running process name with PackageName exactly. A SecurityException is logged
	 * and gives false.
	 */
	public static boolean isServiceStarted(Context context,String PackageName){
		boolean isStarted = false;
		try {
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> run = mActivityManager.getRunningAppProcesses();
			Iterator<RunningAppProcessInfo> iterator = run.iterator();
			while (iterator.hasNext()) {
				RunningAppProcessInfo pro = iterator.next();
				if (pro.processName.equals(PackageName)) {
					isStarted = true;
					break;
				}
			}
		}catch(SecurityException e){
        	e.printStackTrace();
        }
		return isStarted;
	}
	
	public static boolean isRunningForeground(Context context) {
		// 获取ActivityManager 
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		// 获得当前运行的 task 
		List<RunningTaskInfo> taskList = am.getRunningTasks(1);
		// Only the single newest task is fetched, and this line assumes the list holds at least
		// one entry.
		RunningTaskInfo rti = taskList.get(0);
		ComponentName cn = rti.topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)&& currentPackageName.equals(context.getPackageName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null if getPackageName throws.
	 */
	public static String getAppPackageName(Context context){
		String packageName = null;
        try{
    		packageName = context.getPackageName();
        }catch(Exception e){
            e.printStackTrace();
        }
        return packageName;
    }
	
	
}
