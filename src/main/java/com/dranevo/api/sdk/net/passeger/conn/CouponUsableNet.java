/*
 * Requests usable coupons by posting the data to COUPONSABLE_Url and parses the reply into a
 * CouponList, read back through getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class CouponUsableNet extends BaseNetwork {

    /**
     * Both stores the data and performs the POST inside the constructor.
     */
    public CouponUsableNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CouponUsableNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = COUPONSABLE_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Gives null when no parser was created; the caller casts the Object to CouponList.
        return parser == null ? null : parser.getData(CouponList.class);
    }


}
