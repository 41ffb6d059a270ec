/*
 * Posts the request data to LAST_PRICE_INFO and parses the reply into LastPriceInfo. The request
 * runs in setData and the result is read in getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.LastPriceInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class LastPriceInfoNet extends BaseNetwork {

    /**
     * Convenience form that sends the request immediately with the given data.
     */
    public LastPriceInfoNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public LastPriceInfoNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = LAST_PRICE_INFO;
        InputStream is = getContentWithPOST(datas);
        // When the POST gives no stream, parser keeps its earlier value, and may stay null.
        if (is != null) {
            parser = new GeneralParser(context, is);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(LastPriceInfo.class);
    }
}
