/*
 * Foreground service that keeps the app's SDK session. It loads the stored token, logs in through
 * the SDK, listens for SDK messages as an observer and hands each one to MyMesssage. The token
 * read in onStart is shared with getDriverLocation, onNotify and onDestroy, so those depend on
 * onStart having run. The static SDKlogin flag is cleared here on destroy and by the connectivity
 * receiver, and onStart skips login while it is true.
 */
package com.dranevo.taxi.client.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dranevo.api.R;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.Message.MyMesssage;
import com.dranevo.taxi.client.Bean.Message.Online;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.gim.client;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends Service implements Observer{
	private static LoginService mInstance=null;
	private boolean isCreate = false, isStart = false;
	private final IBinder binder = new MyBinder();
	private Token token;// 令牌
	private MyMesssage mMyMesssage;
	public static boolean SDKlogin = false;
	private Online mOnline;
	public static String ACTION = "com.dranevo.taxi.client.Service.LoginService";
	/**
	 * Returns the instance set in onCreate, or null before the service has been created.
	 */
	public static LoginService getInstance() { 
        return mInstance; 
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	/**
	 * Lets a bound client reach the running service object directly.
	 */
	public class MyBinder extends Binder {

		public LoginService getService() {
			return LoginService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		int ico = R.drawable.ic_launcher;//通知图标  
		CharSequence tishi = getString(R.string.app_name);//通知内容  
		long when = DateFormat.getTime();//发送时间 
		Notification notification = new Notification(ico, tishi, when);  
		 // Notification id 1 runs the service in the foreground.
		 startForeground(1, notification); 
		 mInstance = this;
		mOnline = new Online();
		// Registering as an observer routes SDK messages to onNotify.
		SDK.GetSDK().addObs(this);
		if (mOnline != null) {
			mOnline.registerReceiver(LoginService.this);
		}
		isCreate = true;
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		// 设置休眠时保持唤醒
		WakeLockUtil.setWifiNeverSleep(this);

		super.onStart(intent, startId);
		this.isStart = true;
		
		token = SharedPreEncryptUtil.getStringEncryptValue(this, SharedPreEncryptUtil.TokenAndUid, "");
		// Login is attempted only when a token is stored and the SDK is not already marked as
		// logged in.
		if (token != null&&!SDKlogin) {
					//打印日志
					((client) SDK.GetSDK().mClient).setLogpath(Value.SDK_PATH);
					SDK.ins.login(token.uid, token.access_token);
		} 

		this.isCreate = false;
		this.isStart = false;
	}
	/**
	 * 获取司机地理位置
	 */
	public void getDriverLocation(String driver_id,String line_id) {
		// Sends a request whose JSON holds command 4, the line id and the driver id as uid, under
		// the user's own uid. The token must already have been loaded by onStart, because
		// token.uid is read here.
		LogUtils.e("","开始获取地理位置"+driver_id);
		JSONObject jsonObject=null;
		try {
			jsonObject =new JSONObject();
			jsonObject.put("command", 4);
			jsonObject.put("line_id", line_id);
			jsonObject.put("uid", driver_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDK.ins.mClient.request(token.uid, MyMesssage.sn_position, 30, jsonObject.toString());
	}

	@Override
	public void onDestroy() {
		SDKlogin = false;
		// The disconnect is skipped when no token was loaded, because it needs the uid.
		if (token != null) {
			SDK.ins.disconnect(token.uid);
		}
			SDK.GetSDK().removeObs(this);
		if (mOnline != null) {
			mOnline.unregisterReceiver(this);
		}			
		super.onDestroy();
	}

	@Override
	public int onNotify(GMsg notify) {
		// Messages that arrive before onStart loads a token are dropped. The return value is 0 in
		// every case.
		if (notify != null && token != null) {
			mMyMesssage = MyMesssage.getInstance();
			mMyMesssage.onAllMessage(LoginService.this, notify,token.uid,token.access_token);
		}
		return 0;
	}
}
