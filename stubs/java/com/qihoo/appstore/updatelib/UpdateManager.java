// Stand-in for the Qihoo 360 update lib's UpdateManager: a check always answers "no newer version".
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UpdateManager {
	public interface CheckUpdateListener {
		void onResult(boolean status, Bundle data);
	}

	public static void setDebug(boolean debug) {
	}

	public static void setTestMode(int mode) {
	}

	public static void checkUpdate(Activity activity, boolean silent, boolean showDialog, String packageName, final CheckUpdateListener listener) {
		final Bundle data = new Bundle();
		data.putParcelable("UpdateInfo", new AppInfo());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(true, data);
			}
		});
	}
}
