/*
 * Posts request data to PRICE_Url and parses the reply into Price, which getData then returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class PriceNet extends BaseNetwork {

    public PriceNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * Builds without sending; setData triggers the POST.
     */
    public PriceNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = PRICE_Url;
        InputStream is = getContentWithPOST(datas);
        if (is != null) {
            parser = new GeneralParser(context, is);
        }
    }

    @Override
    public Object getData() {
        // Null until a response is parsed; callers cast the result to Price.
        return parser == null ? null : parser.getData(Price.class);
    }
}
