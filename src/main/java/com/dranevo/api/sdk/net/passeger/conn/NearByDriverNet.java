/*
 * Posts request data to one of two nearby-driver endpoints and parses the reply into NearByDriver.
 * The endpoint is chosen once in the constructor, and setData only sends and parses.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.NearByDriver;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class NearByDriverNet extends BaseNetwork {

    public NearByDriverNet(Context context, String datas, boolean is1or2) {
        super(context, false);
        // true picks NEARBYDRIVER_Url and false picks NEARBYDRIVER2_Url; this must come before
        // setData, which posts immediately.
        url = is1or2 ? NEARBYDRIVER_Url : NEARBYDRIVER2_Url;
        setData(datas);
    }

    public NearByDriverNet(Context context, boolean is1or2) {
        super(context, false);
        url = is1or2 ? NEARBYDRIVER_Url : NEARBYDRIVER2_Url;
    }

    /**
     * Unlike the sibling classes, setData does not touch url, so every call reuses the
     * constructor's choice.
     */
    @Override
    public void setData(String datas) {
        super.setData(datas);
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(NearByDriver.class);
    }


}
