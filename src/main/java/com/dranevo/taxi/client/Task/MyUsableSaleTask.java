/*
 * Passes a caller-supplied order-submit build to BaseTask with the USABLESALE type when request is
 * called, using UsableSaleNet as the network object. Unlike the startup task, isReturnString
 * returns false. success and failed are empty.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.UsableSaleNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class MyUsableSaleTask extends BaseTask {

	/**
	 * 根据不同任务，设置不同type
	 */
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.USABLESALE;
	
	/**
	 * Only a reference is kept, so any change the caller makes to the build before request is
	 * included in what is sent.
	 */
	private OrderSubmitBuild mOrderSubmitBuild;

	public MyUsableSaleTask(Activity context,OrderSubmitBuild mOrderSubmitBuild) {
		super(context);
		this.mOrderSubmitBuild = mOrderSubmitBuild;
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new UsableSaleNet(context);
	}

	public void request() {
		setType(TYPE, mOrderSubmitBuild);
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
		return false;
	}

	@Override
	public boolean condition() {
		// 不需要检测条件，一直返回true
		return true;
	}

}
