/*
 * Requests a generated share link. setData posts the given data to SHARELINK_Url and wraps a
 * non-null reply stream in a GeneralParser, and getData parses that into a Sharelink. With the
 * context-only constructor, no request is made until setData is called.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Sharelink;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 生成分享链接接口
* */
public class SharelinkNet extends BaseNetwork {

    public SharelinkNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public SharelinkNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = SHARELINK_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(Sharelink.class);
    }


}
