/*
 * Submits an add-thanks request for an order: the uid and token from MyApplication plus order_id,
 * schedule_fee, line_id and order_type go into an AddThanksBuild. The loading dialog is shown, the
 * parsed payload is requested, and the result is also published under ADDTHANKS.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.AddThanksBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.AddThanksNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;

public class MyAddThanksTask extends BaseTask {

    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.ADDTHANKS;
    private AddThanksBuild mAddThanksBuild;

    public MyAddThanksTask(Activity context, String order_id, int schedule_fee, String line_id, int order_type) {
        super(context);
        mAddThanksBuild = new AddThanksBuild(context);
        mAddThanksBuild.uid = MyApplication.getInstance().getUid();
        mAddThanksBuild.access_token = MyApplication.getInstance().getToken();
        mAddThanksBuild.order_id = order_id;
        mAddThanksBuild.schedule_fee = schedule_fee;
        mAddThanksBuild.line_id = line_id;
        mAddThanksBuild.order_type = order_type;
    }

    @Override
    public boolean isShow() {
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
        setType(TYPE, mAddThanksBuild);

    }

    @Override
    public void success(int code, Object object) {
        // Runs even if the payload is null, which BaseTask then publishes as FAIL.
        ToastUtil.showToast(context, "添加成功");

    }

    @Override
    public void failed(int code, String error, String msg) {
        // The server message in msg is not used; every failure shows the same fixed text, whatever
        // the code.
        ToastUtil.showToast(context, "添加失败");
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new AddThanksNet(context);
    }

}
