// Stand-in for the Umeng share SDK's UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	private String targetUrl;

	/**
	 * Ignores its arguments, unlike Umeng's handler.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	@Override
	public int getRequstCode() {
		return 5658;
	}
}
