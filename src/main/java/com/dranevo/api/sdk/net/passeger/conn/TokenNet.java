/*
 * Refreshes the token. The two-argument constructor posts the data at once through setData, while
 * the context-only one waits for an explicit setData call. getData returns the reply parsed as a
 * Token, or null while no parser exists.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 更新token接口
* */
public class TokenNet extends BaseNetwork {

    public TokenNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public TokenNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = TOKEN_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(Token.class);
    }


}
