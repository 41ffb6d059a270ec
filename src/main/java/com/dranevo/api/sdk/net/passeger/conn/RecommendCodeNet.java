/*
 * Posts to Recommend_code_Url and maps the reply onto RecommendCode. The two-argument constructor
 * sends immediately, while the other one waits for setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.RecommendCode;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 我的推荐码接口
* */
public class RecommendCodeNet extends BaseNetwork {

    public RecommendCodeNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public RecommendCodeNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = Recommend_code_Url;
        // This is a synchronous post. The parser is built only when a reply stream exists.
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null when there was no reply; RecommendCode.getDetail may also be null.
        return parser == null ? null : parser.getData(RecommendCode.class);
    }


}
