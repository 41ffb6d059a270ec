/*
 * Submits a new order built by the caller. request() passes the given OrderSubmitBuild to setType
 * under the ORDERSUBMIT data type. failed() either shows a dialog for status -10123 or a
 * no-network toast, and in both cases sends message 13 to MainActivity's handler.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.passeger.conn.OrderSubmitNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Util.IsSnQiangDan;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.xinjiang.R;

public class MyOrderSubmitTask extends BaseTask {
    public ObserverListener.DATA_TYPE TYPE = ObserverListener.DATA_TYPE.ORDERSUBMIT;
    private OrderSubmitBuild mOrderSubmitBuild;
    private MainActivity mainActivity;

    public MyOrderSubmitTask(Activity context, OrderSubmitBuild mOrderSubmitBuild) {
        super(context);
        this.mOrderSubmitBuild = mOrderSubmitBuild;
        // The cast fails with ClassCastException when this task is built from any activity other
        // than MainActivity.
        mainActivity = (MainActivity)context;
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
        setType(TYPE, mOrderSubmitBuild);
    }

    @Override
    public void success(int status, Object object) {

    }

    @Override
    public void failed(int status, String msg, String message) {
        if (status == -10123) {
            // For -10123 the dialog shows the server message together with the result of
            // IsSnQiangDan.isIncludeSnLocal for this context.
            MessageDialog.onSnQiangDanDialog(context, IsSnQiangDan.isIncludeSnLocal(context), true, message);
            mainActivity.mHandler.sendEmptyMessage(13);
        } else {
            // Every other status shows the same no-network text and ignores the server message.
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            // Message 13 is sent on both paths, so the handler hears about every failed submit.
            mainActivity.mHandler.sendEmptyMessage(13);
        }
    }

    @Override
    public BaseNetwork getBaseNetwork() {
        return new OrderSubmitNet(context);
    }

}
