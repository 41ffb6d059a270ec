/*
 * Cancels an order by id for the current user, sending an empty reason and reason_type 0, with the
 * loading dialog shown and the raw response string requested. Failure handling branches on the
 * server code, and for one code it reports a SUCCESS status to observers.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.CancelOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.CancelOrderNet;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.xinjiang.R;

public class MyCancelTask extends BaseTask {

    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.CANCEL;
    private CancelOrder mCancelOrder;

    public MyCancelTask(Activity context, String order_id) {
        super(context);

        mCancelOrder = new CancelOrder(context);
        mCancelOrder.uid = MyApplication.getInstance().getUid();
        mCancelOrder.access_token = MyApplication.getInstance().getToken();
        mCancelOrder.order_id = order_id;
        mCancelOrder.reason = "";
        mCancelOrder.reason_type = 0;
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
        setType(TYPE, mCancelOrder);

    }

    @Override
    public void success(int code, Object object) {

    }

    @Override
    public void failed(int code, String error, String msg) {
        // For -10121, observers get SUCCESS with null data, and BaseTask.onFailed then publishes
        // FAIL right after, so CANCEL listeners see both, in that order.
        if (code == -10121) {
            mPublisher.publishdata(ObserverListener.DATA_STATUS.SUCCESS, TYPE, code, null);
        } else if (code == -10120) {
            // msg is the server's JSON message field, or the no_network string if the error was
            // not JSON.
            ToastUtil.showToast(context, msg);
        } else {
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
        }
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new CancelOrderNet(context);
    }

}
