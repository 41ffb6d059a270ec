/*
 * Posts the request data to METERED_FEE and parses the reply into a MeteredFee object, read
 * through getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.MeteredFee;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class MeteredFeeNet extends BaseNetwork {

    public MeteredFeeNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * Creates the object idle; setData sends the request later.
     */
    public MeteredFeeNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = METERED_FEE;
        InputStream is = getContentWithPOST(datas);
        // A null stream skips parsing, so the parser from any earlier call stays in use.
        if (is != null) {
            parser = new GeneralParser(context, is);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(MeteredFee.class);
    }

}
