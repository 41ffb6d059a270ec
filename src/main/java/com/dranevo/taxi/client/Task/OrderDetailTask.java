/*
 * Builds an OrderDetailBuild from MyApplication's uid and token plus the given order id, and
 * request() passes it with the ORDERDETAIL data type to setType. Unlike the other tasks here, it
 * answers true to isShow. On failure it shows the no_network toast, and getBaseNetwork creates an
 * OrderDetailNet per call.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.OrderDetailBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * @ClassName OrderDetailTask
 * @Description 查询订单详情
 */
public class OrderDetailTask extends BaseTask {
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.ORDERDETAIL;

	private OrderDetailBuild mOrderDetail;

	public OrderDetailTask(Activity context, String order_id) {
		super(context);
		MyApplication mApplication = MyApplication.getInstance();
		mOrderDetail = new OrderDetailBuild(context);
		mOrderDetail.uid = mApplication.getUid();
		mOrderDetail.access_token = mApplication.getToken();
		// The order id is stored as given, without checking it here for null or empty.
		mOrderDetail.order_id = order_id;
	}

	@Override
	public boolean isShow() {
		// Returns true, where MyUserTask and MyTuiJianTask return false; BaseTask decides what
		// that changes.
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
		setType(TYPE, mOrderDetail);
	}

	@Override
	public void success(int status, Object object) {

	}

	@Override
	public void failed(int status, String msg, String message) {
		// The same no_network toast appears for every failure, whatever the status, msg or
		// message.
		ToastUtil.showToast(context, R.string.no_network);
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new OrderDetailNet(context);
	}

}
