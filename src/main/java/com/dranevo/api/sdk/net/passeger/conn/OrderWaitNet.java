/*
 * Posts request data to WAIT_URL and parses the response into OrderWait, made available through
 * getData once setData has run.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.OrderWait;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class OrderWaitNet extends BaseNetwork {

    public OrderWaitNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * Sends nothing; the request happens in a later setData call.
     */
    public OrderWaitNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = WAIT_URL;
        InputStream is = getContentWithPOST(datas);
        // A null stream leaves parser untouched, so an older result or null remains.
        if (is != null) {
            parser = new GeneralParser(context, is);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(OrderWait.class);
    }
}
