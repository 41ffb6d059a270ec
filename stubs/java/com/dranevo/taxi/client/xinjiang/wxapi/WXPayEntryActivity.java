// Billing stand-in for the WeChat pay result callback screen: there is no WeChat app here, so it
// reports "not paid" to the listener and closes; WeChat pay is reported as not installed.
package com.dranevo.taxi.client.xinjiang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

	public interface OnWeiXinPayFinishListener {
		void onWeiXinPayFinish(boolean isSuccess);
	}

	private static OnWeiXinPayFinishListener mListener;

	public static void setOnWeiXinPayFinishListener(OnWeiXinPayFinishListener l) {
		mListener = l;
	}

	public static boolean isWXAppInstalledAndSupported(Context context) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mListener != null) {
			mListener.onWeiXinPayFinish(false);
		}
		finish();
	}
}
