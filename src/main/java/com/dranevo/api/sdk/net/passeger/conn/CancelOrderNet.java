/*
 * Submits a cancel-order request body by POST to ORDER_CANCEL_Url and exposes the parsed
 * CancelOrder reply through getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.CancelOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 取消订单接口
* */
public class CancelOrderNet extends BaseNetwork {

    public CancelOrderNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CancelOrderNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // Set before the POST so the request goes to the cancel endpoint, and set again on every
        // setData call.
        url = ORDER_CANCEL_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null while no parser exists; otherwise the caller casts the returned Object to
        // CancelOrder.
        return parser == null ? null : parser.getData(CancelOrder.class);
    }


}
