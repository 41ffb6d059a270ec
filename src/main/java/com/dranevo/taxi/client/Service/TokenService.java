/*
 * Refreshes the stored access token and decides what happens next. On success it saves the new
 * token, starts LoginService and stops itself. On a missing token or one of two specific error
 * statuses, it wipes local data and sends the user to the login screen. onStart reads the stored
 * token and hands it to TokenTask, whose callbacks drive the rest.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.TokenNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.xinjiang.R;

public class TokenService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private TokenTask mTokenTask;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		Token token = SharedPreEncryptUtil.getStringEncryptValue(this,
				SharedPreEncryptUtil.TokenAndUid, "");
		// With no stored token, nothing is requested and the service stays running.
		if (token != null) {
			onRequestToken(this, token);
		}
	}

	public void onRequestToken(Context context, Token token) {
		mTokenTask = new TokenTask(context, token);
		// The thread-pool executor lets this task run in parallel with other AsyncTasks rather
		// than queue behind them on the serial default.
		mTokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public class TokenTask extends BaseAsyncTask {
		private Token token;

		public TokenTask(Context context, Token token) {
			super(context, false, 0);
			this.token = token;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The stored token is serialized to JSON and passed to TokenNet.
			String json = new JsonBuild().setModel(token).getJson();
			return new TokenNet(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			Token mToken = (Token) object;

			if (mToken != null) {
				if (mToken.getAccess_token() != null) {
					// Only the access token is replaced; the uid and the other fields of the
					// stored token are kept and saved back.
					token.access_token = mToken.getAccess_token();
					SharedPreEncryptUtil.putStringEncryptValue(context,
							SharedPreEncryptUtil.TokenAndUid, token);
					// LoginService is started only after saving, so its onStart reads the
					// refreshed token.
					context.startService(new Intent(context, LoginService.class));
					context.stopService(new Intent(context,TokenService.class));
				} else {
					Failed(context);
				}

			} else {
				Failed(context);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Only these two statuses clear the account. Any other failure leaves the stored token
			// and this service as they are.
			if (status == -10105||status==-10108) {
				Failed(context);
			}
		}
	}

	public void Failed(Context context) {
		// 退出并且跳转到登录界面
		Value.isUnSDK = true;
		// The databases, shared preferences, files and external cache are all wiped before both
		// services are stopped.
		DataCleanManager.cleanDatabases(context);
		DataCleanManager.cleanSharedPreference(context);
		DataCleanManager.cleanFiles(context);
		DataCleanManager.cleanExternalCache(context);
		context.stopService(new Intent(context, LoginService.class));
		context.stopService(new Intent(context, TokenService.class));
		// The toast and the login screen appear only while the app is in the foreground. NEW_TASK
		// is required to start an activity from a non-activity context.
		if (AppStarted.isRunningForeground(context)) {
			ToastUtil.showToast(context, R.string.account_exception);
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String getAppPackageName(Context mContext) {
		String mPackageName = null;
		try {
			mPackageName = mContext.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when getPackageName throws.
		return mPackageName;
	}

}
