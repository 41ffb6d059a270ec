/*
 * Posts a delete request to ORDER_DELETE_Url and maps the reply onto Order. The one-argument
 * constructor sends nothing until setData is called.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Order;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 删除订单接口
* */
public class OrderDeleteNet extends BaseNetwork {

    public OrderDeleteNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public OrderDeleteNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = ORDER_DELETE_Url;
        // Blocks until the reply is read. Check getSuccess before trusting the result of getData.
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
        // Null when Gson cannot map the reply onto Order.
        return parser.getData(Order.class);
    }


}
