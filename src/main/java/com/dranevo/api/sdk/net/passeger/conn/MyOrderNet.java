/*
 * Posts to MYORDER_Url and maps the reply onto MyOrders. The datas constructor sends at once,
 * while the one-argument constructor waits for setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrders;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 订单列表接口
* */
public class MyOrderNet extends BaseNetwork {

    public MyOrderNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public MyOrderNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = MYORDER_Url;
        // Blocks for the whole exchange. Repeating setData sends again and replaces the parser
        // only when a stream arrives.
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
        // Gives MyOrders, whose list may still be null if the reply has no list key.
        return parser.getData(MyOrders.class);
    }


}
