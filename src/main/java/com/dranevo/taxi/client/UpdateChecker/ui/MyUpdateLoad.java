/*
 * Downloads an APK on a background thread into the app's downloads directory, then opens the
 * package installer for it. downloadApk chooses one progress display at the start: a blocking
 * dialog or an ongoing notification. The worker thread posts each whole-percent change to the main
 * thread, where onProgress updates that display. On success or failure, onEnd removes the display
 * before a toast is shown, and success also starts the install intent.
 */
package com.dranevo.taxi.client.UpdateChecker.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.xinjiang.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并安装。强制更新时用对话框显示进度，否则在通知栏显示进度。
 */
public class MyUpdateLoad {

	/**
	 * 检查更新的入口：TYPE_QIDONG 启动时检查，TYPE_SET 设置里检查
	 */
	public enum UpdateType {
		TYPE_QIDONG, TYPE_SET
	}

	private Context context;
	private MyUpdateDailog dialog;
	private MyProgressBar progressBar;
	private NotificationManager mNotifyMgr;
	private Notification.Builder mBuilder;
	/**
	 * Bound to the main looper, so runnables posted from the worker thread run on the UI thread
	 * where dialog, notification and toast calls are made.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * isForce selects the dialog. Otherwise a notification is created and shown at 0% before the
	 * download starts.
	 */
	public void downloadApk(Context context, boolean isForce, UpdateType type, final String url, String version) {
		this.context = context;
		if (isForce) {
			dialog = new MyUpdateDailog(context);
			dialog.show();
			progressBar = dialog.getProgressBar();
		} else {
			mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new Notification.Builder(context)
					.setSmallIcon(com.dranevo.api.R.drawable.ic_launcher)
					.setContentTitle(context.getString(com.dranevo.api.R.string.upgrade))
					.setOngoing(true);
			onProgress(0);
		}
		// Falls back to internal files storage when external storage is unavailable. The version
		// is part of the file name, and an existing file with that name is overwritten.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		final File apk = new File(dir != null ? dir : context.getFilesDir(), "update_" + version + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(apk);
					byte[] buf = new byte[4096];
					int count = 0, len, percent = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						count += len;
						// Posts only when the whole percent changes, so the main thread gets at
						// most about 100 updates. The long arithmetic keeps count*100 from
						// overflowing int past about 21 MB. With no Content-Length (-1), no
						// progress is posted. For example, length 10000 and count 4096 give 40.
						if (length > 0 && count * 100L / length != percent) {
							percent = (int) (count * 100L / length);
							postProgress(percent);
						}
					}
					// The file is closed before success is posted, so it is fully written before
					// the installer reads it. The finally block then closes these handles a second
					// time, which has no effect.
					fos.close();
					is.close();
					conn.disconnect();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onFinish(apk);
						}
					});
				} catch (Exception e) {
					// Any exception, such as a malformed URL, an HTTP failure or a write error,
					// ends the same way: the display is removed and a failure toast is shown.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onFail();
						}
					});
				} finally {
					closeQuietly(fos);
					closeQuietly(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void postProgress(final int percent) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onProgress(percent);
			}
		});
	}

	/**
	 * progressBar is set only in dialog mode, so null here means notification mode, where mBuilder
	 * and mNotifyMgr were set.
	 */
	private void onProgress(int percent) {
		if (progressBar != null) {
			progressBar.setProgress(percent);
		} else {
			mBuilder.setProgress(100, percent, false).setContentText(percent + "%");
			// The launcher icon resource ID doubles as the notification ID. onEnd cancels with the
			// same value.
			mNotifyMgr.notify(com.dranevo.api.R.drawable.ic_launcher, mBuilder.build());
		}
	}

	private void onFinish(File apk) {
		onEnd();
		ToastUtil.showToast(context, R.string.downloa_complete);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uses a file URI for the downloaded package and starts in a new task, because the context
		// may not be an activity.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void onFail() {
		onEnd();
		ToastUtil.showToast(context, R.string.downloa_fail);
	}

	private void onEnd() {
		if (dialog != null) {
			dialog.dismiss();
		} else {
			mNotifyMgr.cancel(com.dranevo.api.R.drawable.ic_launcher);
		}
	}
}
