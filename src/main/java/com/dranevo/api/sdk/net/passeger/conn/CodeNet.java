/*
 * Posts a verification code request to V_CODE_Url and maps the reply onto Code. The one-argument
 * constructor defers sending until setData is called.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Code;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 获取验证码接口
* */
public class CodeNet extends BaseNetwork {

    public CodeNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public CodeNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // Set before the post, because getContentWithPOST reads url. Each setData call sends a new
        // request.
        url = V_CODE_Url;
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
        // Null when Gson cannot parse the reply; use getCode to see why.
        return parser.getData(Code.class);
    }


}
