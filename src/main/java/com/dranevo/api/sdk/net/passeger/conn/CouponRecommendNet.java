/*
 * Posts to COUPON_RECOMMEND_Url and maps the reply onto RecommenUsers. The constructor that takes
 * datas sends at once; the other one waits for setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.RecommenUsers;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 红包领取（推荐用户）接口
* */
public class CouponRecommendNet extends BaseNetwork {

    public CouponRecommendNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CouponRecommendNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = COUPON_RECOMMEND_Url;
        // Runs the request on the calling thread. The parser is built only if a stream came back,
        // so getData stays null otherwise.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null when there was no reply or Gson could not map it.
        return parser == null ? null : parser.getData(RecommenUsers.class);
    }


}
