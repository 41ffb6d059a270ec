/*
 * Posts the request data to Coupon_Usablecnt_Url and parses the answer into a CouponCount. setData
 * must run before getData yields anything.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.CouponCount;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class CouponCountNet extends BaseNetwork {

    public CouponCountNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CouponCountNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // Assigned before the request call so the POST uses this endpoint.
        url = Coupon_Usablecnt_Url;
        InputStream inputStream = getContentWithPOST(datas);
        // On a failed request parser is not replaced; a reused instance keeps returning the prior
        // count.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(CouponCount.class);
    }


}
