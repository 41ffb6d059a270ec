/*
 * Posts the request data to CAR_TYPE_URL and parses the response stream into CarType for retrieval
 * through getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class CarTypeNet extends BaseNetwork {

    public CarTypeNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * Deferred form: nothing is sent until setData is called with the request data.
     */
    public CarTypeNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = CAR_TYPE_URL;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Returns null until a response has been parsed, else a CarType to be cast by the caller.
        return parser == null ? null : parser.getData(CarType.class);
    }


}
