/*
 * Posts the request data to GetNearbys_Url and parses the returned stream into
 * LeadStopsGetNearbys. The constructor taking data performs the request; the other waits for
 * setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
*
*  司机中途停靠点接口
* */
public class LeadStopsGetNearbysNet extends BaseNetwork {

    public LeadStopsGetNearbysNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public LeadStopsGetNearbysNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // The endpoint is fixed here before the POST is issued, on each setData call.
        url = GetNearbys_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null unless some response produced a parser; otherwise a LeadStopsGetNearbys object to
        // be cast by the caller.
        return parser == null ? null : parser.getData(LeadStopsGetNearbys.class);
    }


}
