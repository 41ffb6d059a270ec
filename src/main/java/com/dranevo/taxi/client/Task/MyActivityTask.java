/*
 * Requests activity content for a given city without a loading dialog; city is the only model
 * field set here. success and failed are empty, so callers get results only through the Publisher
 * under ACTIVITY, with the data from getData on success.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.passanger.ActivityContentBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.ActivityNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class MyActivityTask extends BaseTask {

    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.ACTIVITY;
    public String city;
    ActivityContentBuild mActivityContentBuild;

    public MyActivityTask(Activity context, String city) {
        super(context);
        mActivityContentBuild = new ActivityContentBuild(context);
        mActivityContentBuild.city = city;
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
        setType(TYPE, mActivityContentBuild);
    }

    @Override
    public void success(int code, Object object) {

    }

    @Override
    public void failed(int code, String error, String msg) {

    }

    @Override
    public BaseNetwork getBaseNetwork() {
        // A fresh ActivityNet is returned per request, and BaseTask sets the JSON body on it for
        // that run.
        return new ActivityNet(context);
    }
}
