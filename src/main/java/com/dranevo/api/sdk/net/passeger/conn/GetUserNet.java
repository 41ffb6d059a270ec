/*
 * Posts the request data to GETINFO_Url and parses the reply into a User object, which getData
 * hands back.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
*
* 获取个人信息接口
* */
public class GetUserNet extends BaseNetwork {

    public GetUserNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * No request is made here; setData must be called before getData returns a user.
     */
    public GetUserNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = GETINFO_Url;
        InputStream inputStream = getContentWithPOST(datas);
        // Only a non-null stream creates a parser, so a failed call leaves getData as it was.
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(User.class);
    }


}
