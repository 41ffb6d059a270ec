/*
 * Requests the final price details of one order. The constructor puts the order id and line id
 * into a LastPriceInfoBuild, and request() passes it to setType under the LASTPRICE data type. The
 * task shows nothing itself, always passes condition() and has empty success and failure handlers.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.LastPriceInfoBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.LastPriceInfoNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class MyLastPriceInfoTask extends BaseTask {
    LastPriceInfoBuild mLastPriceInfoBuild;
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.LASTPRICE;
    public String city;
    public MyLastPriceInfoTask(Activity context, String order_id, String line_id) {
        super(context);
        mLastPriceInfoBuild = new LastPriceInfoBuild(context);
        mLastPriceInfoBuild.order_id = order_id;
        mLastPriceInfoBuild.line_id = line_id;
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
        setType(TYPE, mLastPriceInfoBuild);
    }

    @Override
    public void success(int status, Object object) {

    }

    @Override
    public void failed(int status, String msg, String message) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new LastPriceInfoNet(context);
    }
}
