/*
 * Builds one LeadStopsGetNearbysBuild request from a latitude, a longitude and a time taken from
 * MainAttribute, and keeps it for later. When request() runs, it passes that model with the
 * TUIJIAN data type to the inherited setType. getBaseNetwork creates a new LeadStopsGetNearbysNet
 * on each call, and the success and failure callbacks leave handling to BaseTask.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.LeadStopsGetNearbysBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.ActivityNet;
import com.dranevo.api.sdk.net.passeger.conn.LeadStopsGetNearbysNet;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Util.DateFormat;

/**
 * @ClassName MyTuiJianTask
 * @Description 获取推荐信息
 */
public class MyTuiJianTask extends BaseTask{
	/**
	 * Public and per instance; request() hands this value to setType together with the model.
	 */
	public ObserverListener.DATA_TYPE TYPE=ObserverListener.DATA_TYPE.TUIJIAN;

	LeadStopsGetNearbysBuild build;
	ActivityNet mActivityNet;
	public String city;
	public MyTuiJianTask(Activity context, String lat, String lng, boolean isCity) {
		super(context);
		LeadStopsGetNearbysBuild mLeadStopsGetNearbysBuild = new LeadStopsGetNearbysBuild(
				context);
		mLeadStopsGetNearbysBuild.lat = lat;
		mLeadStopsGetNearbysBuild.lng = lng;
		// getTime(isCity) chooses the time source, and DateFormat.onDate_Long turns it into a
		// long.
		long currentTimeStamp = DateFormat.onDate_Long(MainAttribute.getInstance()
				.getTime(isCity));
		// Integer division by 1000 drops the last three digits, so 123456789999 becomes 123456789.
		long currentTimeStamp2 = currentTimeStamp / 1000;
		mLeadStopsGetNearbysBuild.time = currentTimeStamp2;
		build=mLeadStopsGetNearbysBuild;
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
		 // The model is built once in the constructor, so calling request() again sends the same
		 // lat, lng and time.
		 setType(TYPE,build);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new LeadStopsGetNearbysNet(context);
	}
}
