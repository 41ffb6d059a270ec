/*
 * Checks for a newer app version and can download and install the APK. setOnUpdateListener stores
 * a listener and starts a VersionTask on AsyncTask's pool. The listener hears onUpdateSuccess only
 * when Version.isUpdata() is true, and onUpdateFailed otherwise. downloadApk opens a dialog and
 * starts a MyThread that streams the file into pathSavedDir. The thread posts progress, finish or
 * failure messages to handler, which moves the progress bar, shows a toast or calls installApk.
 * The single instance and the static Activity are shared, so getInstance must be given the current
 * Activity before either entry point.
 */
package com.dranevo.taxi.client.UpdateChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.model.passanger.VersionBuild;
import com.dranevo.api.sdk.net.passeger.conn.VersionNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.UpdateChecker.ui.MyProgressBar;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateDailog;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.xinjiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName UpdateCheck
 * @Description 版本在线更新
 */
public class UpdateCheck {
	private static UpdateCheck mCheckUpdate;
	private VersionTask mVersionTask;
	/**
	 * Overwritten by every getInstance call; later dialogs, toasts, installs and finish() use the
	 * latest Activity.
	 */
	public static Activity context;

	/**
	 * MSG_NO_SD and DOWNLOAD_FALURE end in the same dismiss-and-toast branch of handler.
	 */
	private static final int MSG_LOAD = 1;
	private static final int MSG_LOADFINISH = 2;
	private static final int MSG_NO_SD = 3;
	private static final int DOWNLOAD_FALURE = -1;

	private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
			5, 10, 3, TimeUnit.SECONDS, new LinkedBlockingQueue(10));

	/**
	 * Percent written by the download thread and read when handler processes MSG_LOAD.
	 */
	private int progress = 0;
	/**
	 * The download loop keeps reading only while this is false.
	 */
	private boolean isInterceptDownload = false;
	private MyProgressBar progressBar;
	private MyUpdateDailog dialog;
	private String apkUrl;
	private String apkName;
	private File apkFile;
	private String pathSavedDir;

	public OnUpdateListener mOnUpdateListener = null;

	public void setOnUpdateListener(OnUpdateListener l,int platform,String channel) {
		// The listener is set before the task starts, so the callbacks can see it.
		mOnUpdateListener = l;
		getLatestVersion(platform, channel);
	}

	public void removeOnUpdateListener() {
		mOnUpdateListener = null;
		// The listener is cleared first, so a result arriving after cancel passes the null checks
		// and is dropped.
		if (mVersionTask != null && mVersionTask.getStatus() != AsyncTask.Status.FINISHED) {
			mVersionTask.cancel(true);
		}
	}

	public static UpdateCheck getInstance(Activity mContext) {
		context = mContext;
		// Creates the instance on the first call and returns that same object afterwards.
		return mCheckUpdate == null ? mCheckUpdate = new UpdateCheck()
				: mCheckUpdate;
	}

	/**
	 * @Title getLatestVersion
	 * @Description 获取最新版本
	 */
	private void getLatestVersion(int platform,String channel) {
		VersionBuild mVersionBuild = new VersionBuild(context);
		mVersionBuild.platform = platform;
		mVersionBuild.channel = channel;
		// The installed version is sent along with the platform and channel.
		mVersionBuild.version = VersionInfo.getVersion(context);
		mVersionTask = new VersionTask(context, mVersionBuild);
		mVersionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// 异步请求任务---更新APP版本
	public class VersionTask extends BaseAsyncTask {
		private VersionBuild mVersionBuild;

		public VersionTask(Context context, VersionBuild mVersionBuild) {
			super(context, false, 0);
			this.mVersionBuild = mVersionBuild;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return new VersionNet(context,
					mVersionBuild.toJsonStr());
		}

		@Override
		public void onSuccess(int status, Object object) {
			LogUtils.e("xxx", "---获取成功");
			// A null result and a result with no update both end in onUpdateFailed(0, null).
			if (object != null) {
				Version mVersion = (Version) object;
				if (mVersion.isUpdata()) {
					if (mOnUpdateListener != null) {
						mOnUpdateListener.onUpdateSuccess(mVersion);
					}
				} else {
					if (mOnUpdateListener != null) {
						mOnUpdateListener.onUpdateFailed(0,null);
					}
				}
			} else {
				if (mOnUpdateListener != null) {
					mOnUpdateListener.onUpdateFailed(0,null);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Forwards the status and message from BaseAsyncTask unchanged.
			if (mOnUpdateListener != null) {
				mOnUpdateListener.onUpdateFailed(status,msg);
			}
		}

	}

	/**
	 * @interfaceName OnUpdateListener
	 * @Description 版本检查结果回调
	 */
	public interface OnUpdateListener {
		public void onUpdateSuccess(Version update);

		public void onUpdateFailed(int status,String msg);
	}

	public void downloadApk(String apkUrl, String pathSavedDir) {
		this.apkUrl = apkUrl;
		this.pathSavedDir = pathSavedDir;
		// Both handler and installApk later read progressBar, pathSavedDir and apkName, so these
		// must be set before the thread starts.
		dialog = new MyUpdateDailog(context);
		dialog.show();
		progressBar = dialog.getProgressBar();
		MyThread mMyThread = new MyThread();
		mMyThread.setUri(apkUrl, pathSavedDir);
		mMyThread.start();
	}

	private class MyThread extends Thread {

		String apkUrl;
		String pathSavedDir;

		public void setUri(String apkUrl, String pathSavedDir) {
			this.apkUrl = apkUrl;
			this.pathSavedDir = pathSavedDir;
		}

		@Override
		public void run() {
			// Without mounted external storage, nothing is fetched, and the user gets the same
			// toast as for a failed download.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED))
				handler.sendEmptyMessage(MSG_NO_SD);
			else {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				File ApkFile = null;
				try {
					URL url = new URL(apkUrl);

					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();

					is = conn.getInputStream();
					File file = new File(pathSavedDir);
					// mkdir creates only the last directory level, not missing parents.
					if (!file.exists())
						file.mkdir();
					// 已下载文件的名字
					apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
					String extension = apkName.substring(apkName.lastIndexOf(".") + 1);
					if (!extension.equals("apk")) {
						apkName += ".apk";
					}
					// Plain concatenation, so pathSavedDir must end with a separator:
					// "/sdcard/dl/" + "a.apk".
					String apkFile = pathSavedDir + apkName;
					ApkFile = new File(apkFile);
					fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						// With length 2048, the first 1024-byte read gives count 1024 and progress
						// (1024/2048)*100 = 50.
						int numRead = is.read(buf);
						count += numRead;
						// 更新进度条
						progress = (int) (((float) count / length) * 100);
						// One MSG_LOAD is posted per read, including the final end-of-stream read.
						handler.sendEmptyMessage(MSG_LOAD);
						if (numRead <= 0) {
							// 下载完成通知安装
							Message msg = new Message();
							msg.what=MSG_LOADFINISH;
							// arg1 = 1 makes installApk look in pathSavedDir rather than the app's
							// files directory.
							msg.arg1=1;
							handler.sendMessage(msg);
							break;
						}
						fos.write(buf, 0, numRead); // 写入文件
					} while (!isInterceptDownload);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// A malformed URL fails before any file exists, so nothing is deleted on this
					// path.
					handler.sendEmptyMessage(DOWNLOAD_FALURE);
				} catch (IOException e) {
					e.printStackTrace();
					// Removes the partly written APK so that no truncated file is left behind.
					if (ApkFile != null)
						ApkFile.delete();
					handler.sendEmptyMessage(DOWNLOAD_FALURE);
				} finally {
					// Streams are closed and the connection dropped on every outcome, success or
					// failure.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null)
						conn.disconnect();
				}
			}
		}
	}

	// 更新进度条的进度,安装应用
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_LOAD:
				progressBar.setProgress(progress);
				break;

			case MSG_LOADFINISH:
				// Hides the bar before the installer opens, so the dialog does not show a stale
				// percentage.
				progressBar.setVisibility(View.INVISIBLE);
				installApk(msg.arg1);
				break;

			case MSG_NO_SD:
			case DOWNLOAD_FALURE:
				dialog.dismiss();
				ToastUtil.showToast(context, R.string.downloa_fail);
				break;
			}
		};
	};

	private void installApk(int panduan) {
		File apkfile = null;
		// The value 1 selects the save directory and 2 selects the app's files directory; only 1
		// is sent here.
		if (panduan == 1) {
			apkfile = new File(pathSavedDir + apkName);
		} else if (panduan == 2) {
			apkfile = new File(context.getFilesDir() + "/" + apkName);
		}
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())),
					"application/vnd.android.package-archive");
			// Once the installer has started, the current Activity is finished.
			context.startActivity(i);
			// 启动安装后关闭当前界面
			context.finish();
		}
	}
}
