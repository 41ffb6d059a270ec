/*
 * Posts share-statistics data and reads the reply as a ShareStat. setData is called by the
 * two-argument constructor or later by the caller; it sends the request and keeps a GeneralParser
 * over any response stream. getData then reads the result from that parser.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.ShareStat;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 分享统计接口
* */
public class ShareStatNet extends BaseNetwork {

    public ShareStatNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public ShareStatNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = SHARE_STAT_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Null until a call to setData has produced a parser.
        return parser == null ? null : parser.getData(ShareStat.class);
    }


}
