/*
 * Settings screen whose click handler sends each button to an update check, a cache-clearing
 * dialog, the help, clause or about screens, or a logout confirmation. Value.isMode picks one of
 * three update checkers. The UpdateCheck path reports back through onUpdateSuccess or
 * onUpdateFailed, which show a forced or optional update dialog or an up-to-date notice, and
 * onUpdate starts the download. The cache dialog is built inside mHandler, and its size text comes
 * from getTotalCacheSize, getFolderSize and getFormatSize.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.UpdateChecker.UpdateCheck;
import com.dranevo.taxi.client.UpdateChecker.baidu.MyCPCheckUpdateCallback;
import com.dranevo.taxi.client.UpdateChecker.qihoo.MyQihooUpdate;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateLoad;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置界面
 */
public class SetActivity extends BaseBBXActivity implements
		UpdateCheck.OnUpdateListener {


	@InjectView(R.id.btn_quit)
	Button btn_quit;
	
	@InjectView(R.id.pop_background)
	View pop_background;
	
	@InjectView(R.id.btn_help)
	Button btn_help;
	
	@InjectView(R.id.btn_clause)
	Button btn_clause;
	/**
	 * 检查更新
	 */
	@InjectView(R.id.btn_update)
	Button btn_update;
	/**
	 * 分享
	 */
	@InjectView(R.id.btn_share)
	Button btn_share;
	/**
	 * 清理缓存
	 */
	@InjectView(R.id.btn_clear)
	Button btn_clear;
	
	/**
	 * 关于我们
	 */
	@InjectView(R.id.btn_about)
	Button btn_about;
	/**
	 * 现有版本
	 */
	@InjectView(R.id.btn_version)
	Button btn_version;
	/**
	 * 本地版本号
	 */
	@InjectView(R.id.tv_version)
	TextView tv_version;
	
	/**
	 * Assigned only in the isMode 0 branch of onClick, so it stays null until the update button is
	 * pressed in that mode.
	 */
	UpdateCheck mUpdateCheck;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.set);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		setTitle(getString(R.string.set_title));
		btn_quit.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_about.setOnClickListener(this);
		btn_clause.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void desotryItems() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			// Mode 0 uses UpdateCheck, with its results arriving through this class's listener
			// methods. Mode 1 uses BDAutoUpdateSDK with its own callback, and mode 2 uses
			// MyQihooUpdate. Any other value starts no check.
			switch (Value.isMode) {
			case 0:
				mUpdateCheck = UpdateCheck.getInstance(this);
				mUpdateCheck.setOnUpdateListener(this, 2001, ChannelName.getAppMetaData(this));
				break;
			case 1:
				BDAutoUpdateSDK.cpUpdateCheck(this,
						new MyCPCheckUpdateCallback(context, loaddialog, MyUpdateLoad.UpdateType.TYPE_SET));
				break;
			case 2:
				new MyQihooUpdate(context, null, MyUpdateLoad.UpdateType.TYPE_SET).onStart();
				break;
			}
			
			// Returning here keeps the update case from also reaching the shared super.onClick at
			// the end, so it runs once.
			super.onClick(v);
			return;
		case R.id.btn_clear:
			// Posts message 1 to mHandler, which builds and shows the cache dialog.
			mHandler.sendEmptyMessage(1);
			break;
		case R.id.btn_help:
			// The same ClauseActivity is opened for help with extra_clause 4 and for the clause
			// button with 2.
			startActivity(new Intent(this, ClauseActivity.class).putExtra("extra_clause", 4));
			break;
		case R.id.btn_about:
			startActivity(new Intent(this,AboutActivity.class));
			break;
		case R.id.btn_clause:
			startActivity(new Intent(this, ClauseActivity.class).putExtra("extra_clause", 2));
			break;
		case R.id.btn_quit:
			// Cancel only dismisses. Confirm dismisses and opens LoginActivity, and nothing here
			// finishes this activity.
			final MyAlertDailog dialog = new MyAlertDailog(this);
			dialog.setTitle(getString(R.string.mydailog_title));
			dialog.setContent(getString(R.string.mydailog_content_exit));
			dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
			dialog.setRightButtonText(getString(R.string.mydailog_confirm));
			if (dialog!=null&&!dialog.isShowing()) {
				dialog.show();
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				
				@Override
				public void onClickRight() {
					dialog.dismiss();
					Intent intent = new Intent(SetActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			});
			
			break;
		}
		super.onClick(v);
	}
	static final private String ATTR_PACKAGE_STATS = "PackageStats";

	/**
	 * 清理缓存
	 */
	private Handler mHandler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
					// The Handler was created with the looper of the thread that constructed the
					// activity, and this code runs on that thread.
					final MyAlertDailog dialog = new MyAlertDailog(context);
				dialog.setTitle(getString(R.string.mydailog_title));
				// The size is computed once, when the dialog is built, by walking both cache
				// folders; for example, 1536 bytes shows as 1.50KB.
				dialog.setContent(String.format(
						getString(R.string.mydailog_content_cache),
						getTotalCacheSize(SetActivity.this)));
				dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
				dialog.setRightButtonText(getString(R.string.mydailog_confirm));
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

					@Override
					public void onClickLeft() {
						dialog.dismiss();
					}
				});
				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

					@Override
					public void onClickRight() {
						// On confirm, the cache folders are emptied, onDelete is called on new
						// AddressDB and ContactsDB instances, and isMarkOnlineDialog is stored as
						// true before the dialog closes and the toast appears.
						DataCleanManager.clearAllCache(SetActivity.this);
						new AddressDB().onDelete();
						new ContactsDB().onDelete();
						SharedPreUtil.putBooleanValue(SetActivity.this,
								SharedPreEncryptUtil.isMarkOnlineDialog, true);
						dialog.dismiss();
						ToastUtil.showToast(context,R.string.clear_success);
					}
				});
				break;

			default:
				break;
			}
		
		}
		
	};
	/**
	 * Adds the internal cache folder and, only when external storage is mounted, the external one.
	 * An exception keeps the total gathered so far, and a formatted string is still returned.
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = 0;
		try {
			cacheSize = getFolderSize(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheSize += getFolderSize(context.getExternalCacheDir());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * 获取文件夹的大小
	 */
	public static long getFolderSize(File file) throws Exception {
		// Recursively adds file lengths, so a directory counts only what it contains. If file is
		// null or listFiles returns null, the NullPointerException is caught and the total so far
		// is returned, which is 0 at that level.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化单位
	 */
	public static String getFormatSize(double size) {
		// Divides by 1024 one unit at a time and returns at the first unit whose value is below
		// 1024, rounded half-up to two places. Under 1024 bytes gives "0K". For example, 5,242,880
		// bytes is 5120 KB, then 5 MB, so the result is "5.00MB".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Building from Double.toString makes setScale round the double's shortest decimal
			// form; for example, 1.5 becomes "1.50KB".
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
	
	
	/**
	 * A force_update of 1 shows the single-button forced dialog; any other value shows the
	 * optional dialog with a cancel button.
	 */
	@Override
	public void onUpdateSuccess(final Version version) {
		if (version.getforce_update() == 1) {
			onShowForceUpdate(version);
		} else {
			onShowNoForceUpdate(version);
		}
	}

	/**
	 * A null msg or a status of -1 counts as already up to date. Any other failure shows the
	 * no-network toast and ignores msg.
	 */
	@Override
	public void onUpdateFailed(int status, final String msg) {
		if (msg == null || status == -1) {
			onshowNoUpdate();
		} else {
			ToastUtil.showToast(context, getResources().getString(R.string.no_network));
		}
	}
	public void onshowNoUpdate() {
		final MyAlertDailog dailog = new MyAlertDailog(this);
		dailog.setTitle(getString(R.string.mydailog_title));
		dailog.setContent(getString(R.string.mydailog_update_latest));
		dailog.setSingle(getString(R.string.mydailog_confirm));
		dailog.show();
		dailog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

			@Override
			public void onClickSingle() {
				dailog.dismiss();

			}
		});
	}

	/**
	 * The only button leads to onUpdate(true, …), which ends the process after the download
	 * starts.
	 */
	public void onShowForceUpdate(final Version version) {
		final String updatecontent = version.getDescription();
		final MyAlertDailog dialog = new MyAlertDailog(this);
		dialog.setTitle(getResources().getString(
				R.string.mydailog_update_content2));
		dialog.setContent2(updatecontent);
		dialog.setSingle(getResources().getString(
				R.string.mydailog_confirm_update));
		dialog.show();
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

			@Override
			public void onClickSingle() {
				dialog.dismiss();
				onUpdate(true, version);
			}
		});
	}
	/**
	 * Cancel just dismisses. Confirm calls onUpdate(false, …), so the app keeps running while the
	 * download proceeds.
	 */
	public void onShowNoForceUpdate(final Version version) {
		final String updatecontent = version.getDescription();

		final MyAlertDailog dialog = new MyAlertDailog(this);
		dialog.setTitle(getResources().getString(
				R.string.mydailog_update_content2));
		dialog.setContent2(updatecontent);
		dialog.setLeftButtonText(getResources().getString(
				R.string.mydailog_cancel_update));
		dialog.setRightButtonText(getResources().getString(
				R.string.mydailog_confirm_update));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

			@Override
			public void onClickLeft() {
				dialog.dismiss();
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				dialog.dismiss();
				onUpdate(false, version);
			}
		});
	}

	/**
	 * Starts the APK download from the version's URL and version string, then shows the
	 * downloading toast. For a forced update it then stops LoginService and kills this process, so
	 * nothing after that point runs.
	 */
	public void onUpdate(boolean isForce, final Version version) {
		MyUpdateLoad mMyUpdateLoad = new MyUpdateLoad();
		mMyUpdateLoad.downloadApk(context, isForce, MyUpdateLoad.UpdateType.TYPE_SET, version.getURL(), version.getVersion());
		ToastUtil.showToast(this, R.string.downloading);
		if (isForce) {
			context.stopService(new Intent(context,LoginService.class));
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	

}
