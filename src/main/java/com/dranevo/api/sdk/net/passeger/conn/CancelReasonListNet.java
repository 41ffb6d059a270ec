/*
 * Fetches cancellation reasons by posting the request string to CANCEL_REASON_Url, then parses the
 * stream into a CancelReasonList that getData returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class CancelReasonListNet extends BaseNetwork {

    /**
     * Passing the data here runs the network call during construction, before the caller gets the
     * instance.
     */
    public CancelReasonListNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CancelReasonListNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = CANCEL_REASON_Url;
        InputStream inputStream = getContentWithPOST(datas);
        // No parser is built for a null stream, so the lookup result is null unless a parser is
        // already in place.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(CancelReasonList.class);
    }


}
