/*
 * Posts to CONFIG_LINE and keeps the reply as text. The two-argument constructor sends at once,
 * while the one-argument constructor waits for setData.
 */
package com.dranevo.api.sdk.net.config.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 开通线路接口（回复原文由调用方解析）
* */
public class GetLineNet extends BaseNetwork {

    public GetLineNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public GetLineNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // url must be set before posting, because getContentWithPOST reads it; the call blocks
        // until the whole reply has been read.
        url = CONFIG_LINE;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Returns the raw reply string, or null when no stream came back.
        return parser == null ? null : parser.getString();
    }


}
