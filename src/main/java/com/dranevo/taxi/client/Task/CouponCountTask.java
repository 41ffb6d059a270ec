/*
 * Requests the current user's coupon count with the uid and token captured at construction, and
 * shows no loading dialog. success and failed are empty, so callers get the parsed data only
 * through the Publisher under COUPONCOUNT: SUCCESS with the data, or FAIL with null.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.CouponCountBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.CouponCountNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class CouponCountTask extends BaseTask {

    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.COUPONCOUNT;
    private CouponCountBuild mCouponCountBuild;

    public CouponCountTask(Activity context) {
        super(context);
        mCouponCountBuild = new CouponCountBuild(context);
        mCouponCountBuild.uid = MyApplication.getInstance().getUid();
        mCouponCountBuild.access_token = MyApplication.getInstance().getToken();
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
        setType(TYPE, mCouponCountBuild);

    }

    /**
     * Left empty; BaseTask still publishes the result after this returns.
     */
    @Override
    public void success(int code, Object object) {

    }

    @Override
    public void failed(int code, String error, String msg) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new CouponCountNet(context);
    }

}
