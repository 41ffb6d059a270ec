/*
 * Singleton entry point that wires the com.gim client to the app: init builds the observer
 * publisher, registers the broadcast receiver, hands a listener to a new client and sets the
 * client's log file. Later calls such as login, request, disconnect and observer changes are
 * silently skipped until init has run, because they check mClient or publisher for null. The
 * server address and port come from Config at login time.
 */
package com.dranevo.api.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.dranevo.api.gclient.GMsgBroadcastReceiver;
import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.api.gclient.GMsgPublisher;
import com.dranevo.api.gclient.Observer;
import com.gim.client;

import java.io.File;
import java.io.IOException;

public class SDK {

	public static String VER = "android";
	public client mClient = null;
	public String serviceLogPath = null;	
	private GMsgListener listener=null;
	public static SDK ins;
	/**
	 * Lazily creates one shared SDK; init must still be called on it once with a Context.
	 */
	public static SDK GetSDK(){
		if(ins==null)ins=new SDK();
		return ins;
	}
	
	public GMsgPublisher publisher ;
	
	public void init(Context ct){
		 publisher = new GMsgPublisher();
		
		//初始化intent广播接收器
		IntentFilter filter=new IntentFilter();
		filter.addAction(GMsgBroadcastReceiver.TAG);
		// Maximum priority makes this receiver first in line for ordered broadcasts of this
		// action.
		filter.setPriority(Integer.MAX_VALUE);
		GMsgBroadcastReceiver recevier=new GMsgBroadcastReceiver();
		// From API 33 on the flag form is used; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out.
		if (Build.VERSION.SDK_INT >= 33)
			ct.registerReceiver(recevier, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			ct.registerReceiver(recevier, filter);  		

		//初始化监听器
		listener=new GMsgListener(ct);
		mClient = new client();
		// The client reports incoming events through this listener.
		mClient.init(listener);
	
		// The log lives under external storage; if creating it fails the error is only printed and
		// the path is still handed to the client.
		String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
		serviceLogPath = SDCARD_PATH +  "/taxiclient/clientsdklog.log";
		File f = new File(serviceLogPath);
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		client.setLogpath(serviceLogPath);
	}
	
	
	/**
	 * These four are static wrappers over client's static methods, so they need no SDK instance.
	 */
	static public String encrypt(String str){
		return client.encrypt(str);		
	}
	
	static public String decrypt(String str){
		return client.decrypt(str);		
	}
	
	public static String aesDecrypt(String str){
		return client.aesDecrypt(str);
	}
	
	public static String aesEncrypt(String str){
		return client.aesEncrypt(str);
	}
	
	/**
	 * Before init, publisher is null and adding, removing or clearing observers does nothing.
	 */
	public void addObs(Observer o){
		if(publisher!=null)publisher.addOb(o);
	}
	public void removeObs(Observer o){
		if(publisher!=null)publisher.removeOb(o);
	}
	
	public void clearObs(){
		if(publisher!=null)publisher.clear();
	}
	
	//登陆
	public void login(String cid,String key) {
		if (mClient!=null){
			// Address and port are read from Config at call time, so the Env chosen there decides
			// the server.
			mClient.login(Config.getInstance().IP, Config.getInstance().PORT, VER, 1, cid, Config.DEFAULT, key);
			client.loglevel(1);
		}
	}
	
	//断开连接
	public void disconnect(String cid) {
		if (mClient!=null)
			mClient.disconnect(cid);
	}
	
	//请求订单
	public void request(String cid,String sn,int srvtype,String json){
		if (mClient!=null)
			mClient.request(cid, sn, srvtype, json);
	}
	
	
	public String getServiceLogPath(){
		return serviceLogPath;
	}
	
	/**
	 * Also updates the client's log path, but unlike init it does not create the file.
	 */
	public void setServiceLogPath(String serviceLogPath){
		this.serviceLogPath=serviceLogPath;
		client.setLogpath(serviceLogPath);
	}
}
