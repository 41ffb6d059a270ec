/*
 * Posts a system config request to SVCONFIG_Url and maps the reply onto Svconfigs. Passing datas
 * to the constructor sends the request at once.
 */
package com.dranevo.api.sdk.net.config.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 系统配置接口
* */
public class SvconfigNet extends BaseNetwork {

    public SvconfigNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public SvconfigNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = SVCONFIG_Url;
        // The network I/O runs here on the calling thread. The parser is replaced only when a
        // stream comes back, so after a failure getCode reports status.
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
        // Null if Gson cannot map the reply.
        return parser.getData(Svconfigs.class);
    }


}
