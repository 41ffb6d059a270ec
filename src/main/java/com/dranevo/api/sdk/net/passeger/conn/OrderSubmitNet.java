/*
 * Submits an order by posting the request data to ORDER_SUBMIT_Url and parses the reply into an
 * OrderId, which getData returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
*
*   提交订单接口
*
* */
public class OrderSubmitNet extends BaseNetwork {

    /**
     * Sends the submission inside the constructor, so creating the object places the request.
     */
    public OrderSubmitNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public OrderSubmitNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = ORDER_SUBMIT_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null if no parser exists yet; otherwise the parsed OrderId for the caller to cast.
        return parser == null ? null : parser.getData(OrderId.class);
    }


}
