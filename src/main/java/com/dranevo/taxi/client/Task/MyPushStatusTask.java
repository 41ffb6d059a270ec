/*
 * Builds a push-status request for one order and line, using the current user's uid and token, and
 * hands it to the base task under the PUSHSTATUS type. isShow returns true, condition always
 * passes, and the result is an object rather than a string. The success and failure hooks are
 * empty, and PushStatusNet supplies the network call.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.PushStatusBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.PushStatusNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyPushStatusTask extends BaseTask {
	
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.PUSHSTATUS;
	
	private PushStatusBuild mPushStatusBuild;
	
	public MyPushStatusTask(Activity context, String order_id, String line_id) {
		super(context);
		mPushStatusBuild = new PushStatusBuild(context);
		mPushStatusBuild.uid = MyApplication.getInstance().getUid();
		mPushStatusBuild.access_token = MyApplication.getInstance().getToken();
		mPushStatusBuild.order_id = order_id;
		mPushStatusBuild.line_id = line_id;
	}

	@Override
	public boolean isShow() {
		return true;
	}

	@Override
	public boolean isReturnString() {
		return false;
	}

	@Override
	public boolean condition() {
		return true;
	}

	@Override
	public void request() {
		setType(TYPE, mPushStatusBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new PushStatusNet(context); 
	}
}
