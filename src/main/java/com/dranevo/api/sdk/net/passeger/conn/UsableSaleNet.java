/*
 * Posts data to the usable-sale endpoint and parses the reply into a UsableSale. setData sets the
 * URL, sends the POST and builds the parser in that order, so getData depends on an earlier
 * setData.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.UsableSale;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import java.io.InputStream;

public class UsableSaleNet extends BaseNetwork {

	public UsableSaleNet(Context context, String data) {
		super(context,false);
		setData(data);
	}

	public UsableSaleNet(Context context) {
		super(context,false);
	}
	
	@Override
	public void setData(String data) {
		super.setData(data);
		url = USABLESALE_Url;
		InputStream is = getContentWithPOST(data);
		if (is != null)
			parser = new GeneralParser(context, is);
	}

	@Override
	public Object getData() {
		return parser.getData(UsableSale.class);
	}
	
}
