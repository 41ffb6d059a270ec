/*
 * Posts the caller's request string to ACTIVITY_Url and parses the reply into ActivityContent.
 * setData sends the request and getData reads the parsed result.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class ActivityNet extends BaseNetwork {

    /**
     * Sends the request at once, so getData can be read right after construction.
     */
    public ActivityNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public ActivityNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = ACTIVITY_Url;
        InputStream inputStream = getContentWithPOST(datas);
        // A null stream leaves parser unchanged, so getData then gives null or an earlier result.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(ActivityContent.class);
    }


}
