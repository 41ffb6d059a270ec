/*
 * Asks for version-update information, so setData must run before getData. It sets url to
 * VERSION_Url, posts the data and builds a parser only for a non-null stream. getData reads that
 * parser as a Version and yields null without one.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 版本更新接口
* */
public class VersionNet extends BaseNetwork {

    public VersionNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public VersionNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = VERSION_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(Version.class);
    }


}
