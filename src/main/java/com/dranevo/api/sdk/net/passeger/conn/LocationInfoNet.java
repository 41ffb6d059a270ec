/*
 * Posts location request data to LOCATION_INFO_URL and parses the reply into LocationInfo, which
 * getData returns after setData has run.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.LocationInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class LocationInfoNet extends BaseNetwork {

    /**
     * Performing setData here means construction blocks until the POST returns.
     */
    public LocationInfoNet(Context context, String datas) {
        super(context, false);
        setData(datas);

    }

    public LocationInfoNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = LOCATION_INFO_URL;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            // A parser is made only from a real stream; otherwise getData keeps giving its
            // previous answer.
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(LocationInfo.class);
    }


}
