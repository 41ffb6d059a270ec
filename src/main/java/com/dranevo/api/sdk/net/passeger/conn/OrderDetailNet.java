/*
 * Fetches order details by posting the request data to ORDER_DETAIL_Url and parsing the response
 * into OrderDetails, which getData returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
*
*   获取订单详情接口
*
* */
public class OrderDetailNet extends BaseNetwork {

    public OrderDetailNet(Context context, String datas) {
        super(context, false);
        setData(datas);

    }

    /**
     * Leaves the request unsent; setData must be called before any details are available.
     */
    public OrderDetailNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = ORDER_DETAIL_Url;
        InputStream inputStream = getContentWithPOST(datas);
        // Without a stream no new parser is assigned, so getData returns null or the last parsed
        // details.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(OrderDetails.class);
    }


}
