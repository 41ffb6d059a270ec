/*
 * Posts to COUPON_Url and maps the reply onto CouponList. Building with datas sends the request
 * right away, while the one-argument constructor waits for setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 红包列表接口
* */
public class CouponNet extends BaseNetwork {

    public CouponNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CouponNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = COUPON_Url;
        // Blocks until the reply is read. A null stream, from a connection failure or an empty
        // error body, leaves parser unset.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        if (parser == null) {
            return null;
        }
        // Returns null when no reply was read or when Gson cannot map it.
        return parser.getData(CouponList.class);
    }


}
