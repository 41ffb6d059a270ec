/*
 * Posts the request data to PUSHSTATUS_URL and parses the response into PushStatus, which getData
 * returns after setData has run.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.PushStatus;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class PushStatusNet extends BaseNetwork {

    /**
     * Passing data here sends the request immediately, as part of construction.
     */
    public PushStatusNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public PushStatusNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = PUSHSTATUS_URL;
        InputStream inputStream = getContentWithPOST(datas);
        // If the POST yields no stream, parser is not replaced and getData keeps its previous
        // outcome.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(PushStatus.class);
    }


}
