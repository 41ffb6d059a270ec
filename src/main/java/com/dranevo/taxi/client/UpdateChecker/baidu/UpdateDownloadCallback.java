/*
 * Follows a Baidu SDK download started from the update dialogs and installs the package when it
 * completes. The Forced flag picks the progress display: forced downloads open an update dialog
 * and drive its progress bar, while optional ones post a notification whose custom view is
 * refreshed on each percent callback. Toasts report start, completion, failure and stop. The
 * notification is always posted and cancelled under the launcher drawable id, so each post
 * replaces the previous one.
 */
package com.dranevo.taxi.client.UpdateChecker.baidu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Activity.login.TransparentActivity;
import com.dranevo.taxi.client.UpdateChecker.ui.MyProgressBar;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateDailog;
import com.dranevo.taxi.client.xinjiang.R;

public class UpdateDownloadCallback implements CPUpdateDownloadCallback {
    private Context context;
    private NotificationManager mNotifyMgr;
    private Notification notify;
    private MyProgressBar progressBar;
    private boolean Forced;

    public UpdateDownloadCallback(Context context, boolean Forced) {
        this.context = context;
        this.Forced = Forced;
        // Fetched for every instance but used only on the non-forced path.
        mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Forced) {
            MyUpdateDailog dialog = new MyUpdateDailog(context);
            dialog.show();
            // progressBar stays null on the non-forced path, and onPercent relies on that to
            // choose the notification.
            progressBar = dialog.getProgressBar();
        } else {
            showNofity();
        }
    }
    @Override
    public void onDownloadComplete(String apkPath) {
        ToastUtil.showToast(context, R.string.downloa_complete);
        // Hands the finished apk to the SDK installer; the progress notification is not cancelled
        // here.
        BDAutoUpdateSDK.cpUpdateInstall(context, apkPath);
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(context, R.string.downloa_start);
    }

    @Override
    public void onPercent(int percent, long rcvLen, long fileSize) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
            // At 100 the bar is hidden, but the update dialog itself is left showing.
            if (percent == 100) {
                progressBar.setVisibility(View.GONE);
                
            }
        } else {
            // In forced mode with a null progress bar, the percent is simply dropped.
            if (!Forced) {
                updateDownloadNotify(percent);
            }
        }
    }
    @Override
	public void onFail(Throwable throwable, String s) {
        ToastUtil.showToast(context, R.string.downloa_fail);
	}

	@Override
	public void onStop() {
		// Only the non-forced path posted a notification, so only that path cancels it.
		if (!Forced) {
			downloadCompleteNotify();
		}
		 ToastUtil.showToast(context, R.string.downloa_stop);
        
	}
	
	// 显示Notification的时候
	@SuppressWarnings("deprecation")
	private void showNofity() {
		// 创建通知
		notify = getNotify(com.dranevo.api.R.string.upgrade);
		// 创建显示的视图
		RemoteViews view = new RemoteViews(context.getPackageName(),com.dranevo.api.R.layout.notify_upgrade);

		view.setTextViewText(com.dranevo.api.R.id.textprogress,context.getString(R.string.download_ready));
		view.setTextViewText(com.dranevo.api.R.id.download_complete, "");
		view.setProgressBar(com.dranevo.api.R.id.progressBar1, 100, 0, false);
		notify.contentView = view;

		Intent intent = new Intent();
		intent.setClass(context, TransparentActivity.class);
		// NEW_TASK is required to start an activity from a context that may not be an activity, as
		// happens when the notification is tapped.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent ci = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

		// AUTO_CANCEL removes the notification when the user taps it.
		notify.flags = notify.flags | Notification.FLAG_AUTO_CANCEL;
		notify.contentIntent = ci;
		// updateDownloadNotify and downloadCompleteNotify reuse this id, so they update and remove
		// this same notification.
		mNotifyMgr.notify(com.dranevo.api.R.drawable.ic_launcher, notify);
	}

	public Notification getNotify(int title) {
		return new Notification(com.dranevo.api.R.drawable.ic_launcher,context.getString(title), System.currentTimeMillis());
	}

	@SuppressWarnings("deprecation")
	private void updateDownloadNotify(int progress) {
		// Builds the notification if showNofity never ran, so progress updates still have a view
		// to fill.
		if (notify == null) {
			notify = new Notification(com.dranevo.api.R.drawable.ic_launcher,
					context.getString(com.dranevo.api.R.string.upgrade),
					System.currentTimeMillis());
			// 创建显示的视图
			RemoteViews view = new RemoteViews(context.getPackageName(),com.dranevo.api.R.layout.notify_upgrade);
			notify.contentView = view;
		}
		RemoteViews view = notify.contentView;
		view.setTextViewText(com.dranevo.api.R.id.download_complete, "");
		// The label is the app name plus the percent, so 42 shows as "name(42%)". A value above
		// 100 is shown as 99, while the bar receives the raw value.
		view.setTextViewText(com.dranevo.api.R.id.textprogress, new StringBuilder(String.valueOf(context.getString(com.dranevo.api.R.string.app_name))).append( "(").append((progress <= 100) ? progress : 99).append("%)").toString());
		view.setProgressBar(com.dranevo.api.R.id.progressBar1, 100, progress, false);
		mNotifyMgr.notify(com.dranevo.api.R.drawable.ic_launcher, notify);
	}

	private void downloadCompleteNotify() {
		// Removes the progress notification posted under the shared id.
		mNotifyMgr.cancel(com.dranevo.api.R.drawable.ic_launcher);
	}
}
