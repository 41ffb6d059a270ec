/*
 * Starts LoginService only when isDetecte is true, the service is not found running, and the
 * application instance holds a non-empty uid and token. If any of these checks fails, the call
 * does nothing.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;

import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;

public class ServiceRunning {
	public static void IsServiceRunning(Context context,boolean isDetecte) {
		if(isDetecte){
        	// The service is looked up by its fully qualified class name as a string literal, so
        	// this literal must change if LoginService is renamed or moved.
        	if(!IsServiceRunning.isServiceWork(context, "com.dranevo.taxi.client.Service.LoginService")){
        		LogUtils.e("bbx", "检测到没有运行");
        		MyApplication mApplication = MyApplication.getInstance();
        		if(mApplication != null){
        			if(mApplication.getUid() != null && !mApplication.getUid().equals("")){
        				if(mApplication.getToken() != null && !mApplication.getToken().equals("")){
		        			LogUtils.e("bbx", "启动服务");
		        			context.startService(new Intent(context,LoginService.class));
        				}
        			}
        		}
        	}
        }
	}
}
