// Stand-in for the Baidu auto-update SDK: a check always answers "no newer version"; there is nothing to download.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class BDAutoUpdateSDK {
	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Answers null for both on a later main-loop turn; the real SDK queries its
				// server.
				callback.onCheckUpdateCallback(null, null);
			}
		});
	}

	public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
		callback.onFail(new IllegalStateException("no update"), "no update");
	}

	public static void cpUpdateInstall(Context context, String apkPath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
