/*
 * Builds a share-detail request for the given share type, using the current user's uid and token,
 * and hands it to the base task under the SHAREDETAIL type. isShow and isReturnString both return
 * false, and condition always passes. The success and failure hooks are empty, and ShareDetailNet
 * supplies the network call.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.ShareDetailBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.ShareDetailNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyShareDetailTask extends BaseTask {
	
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.SHAREDETAIL;
	
	private ShareDetailBuild mShareDetailBuild;
		
	public MyShareDetailTask(Activity context, String share_type) {
		super(context);
		MyApplication mApplication = MyApplication.getInstance();
		mShareDetailBuild = new ShareDetailBuild(context);
		mShareDetailBuild.uid = mApplication.getUid();
		mShareDetailBuild.access_token = mApplication.getToken();
		// The caller's share_type string is copied as it stands into the request's type field.
		mShareDetailBuild.type = share_type;
	}

	@Override
	public boolean isShow() {
		return false;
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
		setType(TYPE, mShareDetailBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new ShareDetailNet(context); 
	}
}
