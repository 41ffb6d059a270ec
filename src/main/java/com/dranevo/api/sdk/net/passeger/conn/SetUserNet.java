/*
 * Posts new profile data to SETINFO_Url and maps the reply onto User. Building with datas sends
 * the request immediately.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 设置个人信息接口
* */
public class SetUserNet extends BaseNetwork {

    public SetUserNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public SetUserNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = SETINFO_Url;
        // Blocks until the reply is read. With no stream, parser stays unset and getData returns
        // null.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null if Gson cannot map the reply; read info from the result directly.
        return parser == null ? null : parser.getData(User.class);
    }


}
