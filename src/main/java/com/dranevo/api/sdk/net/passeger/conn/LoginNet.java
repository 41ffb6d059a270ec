/*
 * Posts the login request to LOGIN_Url and maps the reply onto Login. Passing datas to the
 * constructor sends the request immediately; otherwise call setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Login;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 短信验证码登录接口
* */
public class LoginNet extends BaseNetwork {

    public LoginNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public LoginNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = LOGIN_Url;
        // This is a synchronous post. On failure, parser stays unset and getCode falls back to the
        // HTTP status or TIMEOUT_CODE.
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
        // Null if Gson cannot map the reply body.
        return parser.getData(Login.class);
    }


}
