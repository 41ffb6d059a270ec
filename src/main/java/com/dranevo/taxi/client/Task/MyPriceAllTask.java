/*
 * Builds a price request from route elements, an appointment time and the current user's uid and
 * token, and hands it to the base task under PRICEALL. condition compares the view id and CjType
 * captured at construction with MainActivity's current state, so a request made for an earlier
 * screen state fails the check. isShow and isReturnString both return false, and the success and
 * failure hooks are empty.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.PriceAllBuild;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.PriceAllNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

import java.util.List;

public class MyPriceAllTask extends BaseTask {
	
	public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.PRICEALL;
	
	private PriceAllBuild mPriceAllBuild;
	private int view_id;
	private MainAttribute.CjType citype;
	
	public MyPriceAllTask(Activity context, List<Elements> elements, String appoint_time, int view_id, MainAttribute.CjType citype) {
		super(context);
		this.view_id = view_id;
		this.citype = citype;
		mPriceAllBuild = new PriceAllBuild(context);
		mPriceAllBuild.uid = MyApplication.getInstance().getUid();
		mPriceAllBuild.access_token = MyApplication.getInstance().getToken();
		mPriceAllBuild.elements = elements;
		mPriceAllBuild.appoint_time = appoint_time;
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
		// Returns false once the presenter's view id or the CjType has changed since construction;
		// for example, a task created for view 3 fails while the presenter reports 5. If context
		// is not a MainActivity or anything else throws, the empty catch falls through to true.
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
		setType(TYPE, mPriceAllBuild);
	}

	@Override
	public void success(int status, Object object) {
	}

	@Override
	public void failed(int status, String msg, String message) {
	}

	@Override
	public BaseNetwork getBaseNetwork() {
		return new PriceAllNet(context); 
	}
}
