/*
 * Builds a startup request from the application's stored uid, token and phone plus the given
 * province, and hands it to BaseTask with the STARTUP type when request is called. StartUpNet is
 * the network object used. success and failed do nothing, isShow returns false, isReturnString
 * returns true and condition always returns true.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.StartUpBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.StartUpNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyStartUpTask extends BaseTask {

	public StartUpBuild mStartUpBuild;
		
	/**
	 * 根据不同任务，设置不同type
	 */
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.STARTUP;
	
	public MyStartUpTask(Context context,String province) {
		super(context);
		// The uid, token and phone are copied once at construction, so later changes in
		// MyApplication are not seen by this build.
		mStartUpBuild = new StartUpBuild(context);
		mStartUpBuild.uid = MyApplication.getInstance().getUid();
		mStartUpBuild.access_token = MyApplication.getInstance().getToken();
		mStartUpBuild.province = province;
		mStartUpBuild.phone = MyApplication.getInstance().user_phone;
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		// The StartUpNet is built without data, so creating it sends no POST.
		return new StartUpNet(context);
	}

	public void request() {
		setType(TYPE, mStartUpBuild);
	}

	@Override
	public void success(int status, Object obj) {
	}

	@Override
	public void failed(int statusCode, String json, String msg) {
	}
	
	@Override
	public boolean isShow(){
		return false;
	}
	
	@Override
	public boolean isReturnString(){
		return true;
	}

	@Override
	public boolean condition() {
		// 不需要检测条件，一直返回true
		return true;
	}

}
