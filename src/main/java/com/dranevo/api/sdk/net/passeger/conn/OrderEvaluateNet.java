/*
 * Posts a rating to ORDER_EVALUATE_Url and maps the reply onto OrderEvaluate. The constructor that
 * takes datas sends it at once.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.OrderEvaluate;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 评价接口
* */
public class OrderEvaluateNet extends BaseNetwork {

    public OrderEvaluateNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public OrderEvaluateNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = ORDER_EVALUATE_Url;
        // Runs the network call on the calling thread. A failed connection leaves parser unset, so
        // getCode reports status.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null when there was no reply or when Gson cannot map it.
        return parser == null ? null : parser.getData(OrderEvaluate.class);
    }


}
