/*
 * Posts the request data to V_ALL_URL and parses the response into PriceAll, the estimate of all
 * fees, which getData returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.PriceAll;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/**
 * 预估全部费用接口
 */
public class PriceAllNet extends BaseNetwork {

    /**
     * Runs the whole request during construction using the supplied data.
     */
    public PriceAllNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public PriceAllNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = V_ALL_URL;
        InputStream inputStream = getContentWithPOST(datas);
        // Parsing happens only for a non-null stream; otherwise getData reflects any earlier
        // parser or null.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(PriceAll.class);
    }


}
