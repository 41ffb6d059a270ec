/*
 * Fetches the list of cargo volumes by posting to VOLUMN_Url in setData. A response stream, when
 * present, becomes the parser, and getData decodes it as WeightOrVolumn, the same reply type
 * WeightNet uses for weights.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.WeightOrVolumn;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

/*
* 货物体积列表接口
* */
public class VolumnNet extends BaseNetwork {

    public VolumnNet(Context context, String datas) {
        super(context, false);
        setData(datas);
    }

    public VolumnNet(Context context) {
        super(context, false);
    }

    @Override
    public void setData(String datas) {
        super.setData(datas);
        url = VOLUMN_Url;
        InputStream inputStream = getContentWithPOST(datas);
        if (inputStream != null) {
            parser = new GeneralParser(context, inputStream);
        }
    }

    @Override
    public Object getData() {
        return parser == null ? null : parser.getData(WeightOrVolumn.class);
    }


}
