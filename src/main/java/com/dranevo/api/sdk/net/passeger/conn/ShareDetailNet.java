/*
 * Posts request data to SHARE_DETAIL_Url and parses the returned stream into ShareDetail, which
 * getData returns.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class ShareDetailNet extends BaseNetwork {

    public ShareDetailNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    /**
     * No request is made until setData is called with the data.
     */
    public ShareDetailNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        // Stored before the POST so that the share-detail endpoint is the one called.
        url = SHARE_DETAIL_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        // Returns null while no parser has been created; otherwise a ShareDetail to be cast.
        return parser == null ? null : parser.getData(ShareDetail.class);
    }


}
