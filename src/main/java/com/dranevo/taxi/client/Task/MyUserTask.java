/*
 * Builds a UserBuild from the uid and access token that MyApplication holds when the task is
 * created. When request() runs, it passes that model with the USER data type to the inherited
 * setType. getBaseNetwork supplies a new GetUserNet on each call.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.UserBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.GetUserNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

/**
 * @ClassName MyUserTask
 * @Description 查询个人信息
 */
public class MyUserTask extends BaseTask {
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.USER;

	private UserBuild mUserBuild;

	public MyUserTask(Activity context) {
		super(context);
		MyApplication mApplication = MyApplication.getInstance();
		mUserBuild = new UserBuild(context);
		// The uid and token are read only once, here, so a task created before they change keeps
		// the old values.
		mUserBuild.uid = mApplication.getUid();
		mUserBuild.access_token = mApplication.getToken();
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
		// Reuses the model filled in the constructor, not a fresh read of the credentials.
		setType(TYPE,mUserBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new GetUserNet(context);
	}

}
