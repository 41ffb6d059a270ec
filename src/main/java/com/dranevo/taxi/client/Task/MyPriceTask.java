/*
 * Sends a caller-built PriceBuild through PriceNet under the PRICE type. It uses the same view-id
 * and CjType check as MyPriceAllTask, and on failure it records the status and message in static
 * fields.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.PriceBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.PriceNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class MyPriceTask extends BaseTask {
	
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.PRICE;
	
	private PriceBuild mPriceBuild;
	/**
	 * A separate Activity reference that the condition cast and PriceNet use.
	 */
	private Activity context;
	private int view_id;
	private MainAttribute.CjType citype;
	/**
	 * These fields are static, so all instances share them, and each failure overwrites both.
	 */
	public static String msg;
	public static int status;
	
	public MyPriceTask(Activity context, PriceBuild mPriceBuild, int view_id, MainAttribute.CjType citype) {
		super(context);
		this.context = context;
		this.view_id = view_id;
		this.citype = citype;
		this.mPriceBuild = mPriceBuild;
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
		// Example: a task created for view 2 with one CjType returns false if either value has
		// changed by the time it runs; a context that is not a MainActivity throws in the cast,
		// and the catch returns true.
		try {
			MainActivity mainactivity = (MainActivity)context;
			MainAttribute main = MainAttribute.getInstance();
			if(mainactivity.mPresenter.getViewId() == view_id
						&& main.getCjType()==citype){
				return true;
			}
			return false;
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void request() {
		setType(TYPE, mPriceBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
		MyPriceTask.status = status;
		MyPriceTask.msg = msg;
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new PriceNet(context); 
	}
}
