/*
 * Posts to MYORDER_Unfini_Url and maps the reply onto the same MyOrders type as the full order
 * list. The constructor that takes datas sends the request immediately.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrders;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 未完成订单列表接口
* */
public class MyOrderNet_Unfini extends BaseNetwork {

    public MyOrderNet_Unfini(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public MyOrderNet_Unfini(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = MYORDER_Unfini_Url;
        // This is a synchronous post on the calling thread; with no stream, parser stays unset.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null when there was no reply or when the reply cannot be mapped.
        return parser == null ? null : parser.getData(MyOrders.class);
    }


}
