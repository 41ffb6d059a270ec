/*
 * Sends the given data by POST to ADD_THANKS_URL and turns the response into an AddThanks object
 * when getData is called.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.AddThanks;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class AddThanksNet extends BaseNetwork {

    public AddThanksNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * Builds the object without any request; call setData later to send one.
     */
    public AddThanksNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // The endpoint is stored before getContentWithPOST runs so that the POST goes to it.
        url = ADD_THANKS_URL;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(AddThanks.class);
    }
}
