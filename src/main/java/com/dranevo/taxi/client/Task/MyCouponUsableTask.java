/*
 * Requests the coupons that can be used for an order. The caller supplies a ready
 * CouponUsableBulid, and request() passes it to setType under the COUPONUSABLE data type.
 * isReturnString() returns true and condition() always returns true.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.CouponUsableBulid;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.CouponUsableNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class MyCouponUsableTask extends BaseTask {
    CouponUsableBulid mCouponUsableBulid;
    CouponUsableNet mCouponUsableNet;
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.COUPONUSABLE;
    public MyCouponUsableTask(Activity context, CouponUsableBulid mCouponUsableBulid) {
        super(context);
        // The build is stored as given, so the caller fills in every request field.
        this.mCouponUsableBulid = mCouponUsableBulid;
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public boolean isReturnString() {
        return true;
    }

    @Override
    public boolean condition() {
        return true;
    }

    @Override
    public void request() {
        setType(TYPE, mCouponUsableBulid);
    }

    @Override
    public void success(int status, Object object) {

    }

    @Override
    public void failed(int status, String msg, String message) {
    }

    @Override
    public BaseNetwork getBaseNetwork() {
    	return  new CouponUsableNet(context);
    }

}
