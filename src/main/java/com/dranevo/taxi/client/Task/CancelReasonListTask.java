/*
 * Fetches the order cancel reasons for the current user and caches them. The request carries the
 * uid and access token read from MyApplication at construction, shows the loading dialog, and asks
 * for the raw response string. success stores that string in shared preferences under
 * cancel_reason_json, and any failure shows the no-network toast whatever the code.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.CancelReasonListNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * 取消原因
 */
public class CancelReasonListTask extends BaseTask {

    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.CANCELREASON;
    private BaseRequest mBaseRequest;

    public CancelReasonListTask(Activity context) {
        super(context);
        MyApplication mApplication = MyApplication.getInstance();
        mBaseRequest = new BaseRequest(context);
        mBaseRequest.uid = mApplication.getUid();
        mBaseRequest.access_token = mApplication.getToken();
    }

    @Override
    public boolean isShow() {
        return true;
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
        setType(TYPE, mBaseRequest);
    }


    @Override
    public void success(int code, Object object) {
        // The cast holds because isReturnString() is true, so the payload is the String from
        // BaseNetwork.getString().
        SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.cancel_reason_json, (String) object);

    }

    @Override
    public void failed(int code, String error, String msg) {
        ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new CancelReasonListNet(context);
    }
}
