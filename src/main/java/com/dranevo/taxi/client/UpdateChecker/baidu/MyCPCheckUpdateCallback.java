/*
 * Receives the result of a Baidu auto-update check and turns it into dialogs. A downloadable
 * update (AppUpdateInfo) or an already-downloaded package with an install path
 * (AppUpdateInfoForInstall) is shown either as a forced dialog with one confirm button or as an
 * optional one with cancel and confirm; the change log decides which. With neither, the UpdateType
 * given at construction decides what happens. The loading dialog shown by the constructor is
 * dismissed once the result has been routed. A registered OnBaiduUpdateListener is told when the
 * user's update step is finished, so the caller can carry on.
 */
package com.dranevo.taxi.client.UpdateChecker.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateLoad;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

public class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

	private Context context;
	private LoadingDialog loaddialog;
	private MyUpdateLoad.UpdateType noupdatetype;

	public MyCPCheckUpdateCallback(Context context, LoadingDialog loaddialog,
			MyUpdateLoad.UpdateType noupdatetype) {
		this.context = context;
		this.loaddialog = loaddialog;
		this.noupdatetype = noupdatetype;
		// Shown here so the spinner covers the wait for the SDK callback; onCheckUpdateCallback
		// dismisses it.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	}
	
	/**
	 * Public and settable directly or through the setter; while null, nobody is notified.
	 */
	public OnBaiduUpdateListener mOnBaiduUpdateListener=null;
	
	public void setOnBaiduUpdateListener(OnBaiduUpdateListener l){
		this.mOnBaiduUpdateListener=l;
	}

	@Override
	public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {

		// info takes precedence, so if both arguments are present the download path is used and
		// infoForInstall is ignored.
		if (info != null) {

			String change = info.getAppChangeLog();
			// A change log containing the localized forced_update string gets the one-button
			// dialog with no cancel; a null change log goes to the optional branch.
			if (change != null && change.contains(context.getString(R.string.forced_update))) {
				onShowForcedUpdate(change, info);
			} else {
				onShowNoForcedUpdate(change, info);
			}
		} else if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {

			// Reached only with a non-empty install path; an empty or null path falls through to
			// the no-update branch.
			String change = infoForInstall.getAppChangeLog();
			if (change != null && change.contains(context.getString(R.string.forced_update))) {
				onShowForcedUpdate(change, infoForInstall);
			} else {
				onShowNoForcedUpdate(change, infoForInstall);
			}
		} else {
			// TYPE_QIDONG notifies the listener at once with no dialog, and TYPE_SET shows an
			// up-to-date message and notifies after confirm. Any other type does nothing, so the
			// listener is never called.
			if (noupdatetype==MyUpdateLoad.UpdateType.TYPE_QIDONG) {
				if(mOnBaiduUpdateListener!=null){
					mOnBaiduUpdateListener.onBaiduUpdate();
				}
			}else if (noupdatetype==MyUpdateLoad.UpdateType.TYPE_SET) {
				final MyAlertDailog dialog = new MyAlertDailog(context);
				dialog.setTitle(context.getString(R.string.mydailog_update_latest));
				dialog.setContent2("");
				dialog.setSingle(context.getString(R.string.mydailog_confirm));
				dialog.show();
				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					
					@Override
					public void onClickSingle() {
						dialog.dismiss();
						if(mOnBaiduUpdateListener!=null){
							mOnBaiduUpdateListener.onBaiduUpdate();
						}
					}
				});
			}
		}
		// Runs on every branch, after any dialog has been shown.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
	}
	// 强制更新
	public void onShowForcedUpdate(String content, final AppUpdateInfo info) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		// content is non-null here because the caller only takes the forced branch after contains
		// succeeded.
		dialog.setContent2(content.equals("") ? "" : content);
		dialog.setSingle(context.getResources().getString(R.string.mydailog_confirm_update));
		dialog.show();
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
			@Override
			public void onClickSingle() {
				dialog.dismiss();
				// Passing true makes the download show a blocking progress dialog instead of a
				// notification. The listener is not called, so the caller's flow stops at a forced
				// update.
				BDAutoUpdateSDK.cpUpdateDownload(context, info, new UpdateDownloadCallback(context, true));
			}
		});
	}
	// 强制更新
	public void onShowForcedUpdate(String content, final AppUpdateInfoForInstall infoForInstall) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		dialog.setContent2(content.equals("") ? "" : content);
		dialog.setSingle(context.getResources().getString(R.string.mydailog_confirm_update));
		dialog.show();
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
			@Override
			public void onClickSingle() {
				dialog.dismiss();
				// Installs the package already on disk from its path; as with the forced download,
				// the listener is not notified.
				BDAutoUpdateSDK.cpUpdateInstall(context, infoForInstall.getInstallPath());
			}
		});
	}
	//不强制
	public void onShowNoForcedUpdate(String content, final AppUpdateInfo info) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		// Null-safe because the optional branch can receive a null change log.
		dialog.setContent2(content == null || content.equals("") ? "" : content);
		dialog.setLeftButtonText(context.getResources().getString(R.string.mydailog_cancel_update));
		dialog.setRightButtonText(context.getResources().getString(R.string.mydailog_confirm_update));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

			@Override
			public void onClickLeft() {
				// Cancelling still notifies the listener so the caller proceeds without the
				// update.
				dialog.dismiss();
				if(mOnBaiduUpdateListener!=null){
					mOnBaiduUpdateListener.onBaiduUpdate();
				}
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				dialog.dismiss();
				// false selects notification progress. The listener is called right after the
				// download starts, not when it finishes.
				BDAutoUpdateSDK.cpUpdateDownload(context, info, new UpdateDownloadCallback(context, false));
				if(mOnBaiduUpdateListener!=null){
					mOnBaiduUpdateListener.onBaiduUpdate();
				}
			}
		});
	}

	//不强制
	public void onShowNoForcedUpdate(String content, final AppUpdateInfoForInstall infoForInstall) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		dialog.setContent2(content == null || content.equals("") ? "" : content);
		dialog.setLeftButtonText(context.getResources().getString(R.string.mydailog_cancel_update));
		dialog.setRightButtonText(context.getResources().getString(R.string.mydailog_confirm_update));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

			@Override
			public void onClickLeft() {
				dialog.dismiss();
				if(mOnBaiduUpdateListener!=null){
					mOnBaiduUpdateListener.onBaiduUpdate();
				}
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				dialog.dismiss();
				// The listener is notified immediately after the install is handed to the SDK.
				BDAutoUpdateSDK.cpUpdateInstall(context, infoForInstall.getInstallPath());
				if(mOnBaiduUpdateListener!=null){
					mOnBaiduUpdateListener.onBaiduUpdate();
				}
			}
		});
	}
	/**
	 * 百度更新用户操作完成监听
	 * 
	 */
	public interface OnBaiduUpdateListener{
		/**
		 * 更新 操作完成
		 */
		public void onBaiduUpdate();
	}

}
