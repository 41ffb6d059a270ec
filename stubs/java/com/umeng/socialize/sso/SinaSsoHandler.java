// Stand-in for the Umeng share SDK's SinaSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequstCode() {
		return 5650;
	}
}
