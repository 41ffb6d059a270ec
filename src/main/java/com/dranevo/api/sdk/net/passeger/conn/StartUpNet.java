/*
 * Posts startup data to the startup endpoint and parses the reply as a CancelOrder model. The
 * one-argument constructor sends nothing, so setData must run before getData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.CancelOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class StartUpNet extends BaseNetwork {

	public StartUpNet(Context context, String data) {
		super(context,false);
		setData(data);
	}

	public StartUpNet(Context context) {
		super(context,false);
	}

	@Override
	public void setData(String data) {
		super.setData(data);
		url = STARTUP_Url;
		// The POST runs inside setData, and the parser is created only when the call returns a
		// stream.
		InputStream is = getContentWithPOST(data);
		if (is != null)
			parser = new GeneralParser(context, is);
	}

	@Override
	public Object getData() {
		return parser.getData(CancelOrder.class);
	}

}
