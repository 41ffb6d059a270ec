/*
 * Builds a wait request for one order and hands it to the base task under the WAIT data type. The
 * uid and access token come from the application's current user. isShow returns true, condition
 * always passes, and the result is an object rather than a string. The success and failure hooks
 * are empty, and OrderWaitNet supplies the network call.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.OrderWaitBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.OrderWaitNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyOrderWaitTask extends BaseTask {
	
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.WAIT;
	
	private OrderWaitBuild mOrderWaitBuild;
	
	public MyOrderWaitTask(Activity context, String order_id) {
		super(context);
		mOrderWaitBuild = new OrderWaitBuild(context);
		mOrderWaitBuild.uid = MyApplication.getInstance().getUid();
		mOrderWaitBuild.access_token = MyApplication.getInstance().getToken();
		// passenger_id is set to the same value as uid.
		mOrderWaitBuild.passenger_id = MyApplication.getInstance().getUid();
		mOrderWaitBuild.order_id = order_id;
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
		setType(TYPE, mOrderWaitBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new OrderWaitNet(context); 
	}
}
