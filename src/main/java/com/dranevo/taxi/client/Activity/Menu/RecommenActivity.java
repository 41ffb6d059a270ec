/*
 * Shows a sharing activity page in a WebView and lets that page start a share through the app. On
 * start the activity asks SharePopView for the share settings, and onShareDetaiFinish then either
 * loads the page through loadData or shows a dialog that closes the screen. loadData also starts
 * ShareStatTask, whose totals fill totalsum and totalcnt for the records screen opened from the
 * title's right button. The page's JavaScript reaches onShare through the "ncp" interface, which
 * picks a share channel and hands the link to SharePopView.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.model.passanger.Return.ShareStat;
import com.dranevo.api.sdk.model.passanger.ShareDetailBuild;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.ShareStatNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.pop.SharePopView;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.net.URLEncoder;

public class RecommenActivity extends BaseBBXActivity implements SharePopView.OnShareDetaiFinish
{
	@InjectView(R.id.webview)
	WebView webview;
	private LoadingDialog dialog;
	public SharePopView mSharePopView;
	/**
	 * totalsum and totalcnt hold the totals from ShareStatTask as strings; they stay "0" until
	 * that task succeeds.
	 */
	public String sum = "0", totalsum = "0", totalcnt = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_recommen);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView()
	{

		MyApplication.getInstance();
		// An empty city shows the unsupported-city dialog at once, but the share settings are
		// still requested below; the one dialog instance is reused if that callback also declines.
		if (Config.CITY.isEmpty())
		{
			onOpenActivity(false);
		}
		mSharePopView = new SharePopView(context, null);
		mSharePopView.setOnShareDetaiFinish(this);
		// The answer arrives in onShareDetaiFinish, which decides whether the page is loaded.
		mSharePopView.getShareDetai("1", 0);

		setTitle(true, getString(R.string.recommen_award), -1, getString(R.string.recommen_record));
	}

	@Override
	protected void initData()
	{
	}

	public void loadData()
	{
		// A new loading dialog is made on each call; it is dismissed when the page finishes, and
		// ShareStatTask calls its onDismiss when it reports back.
		dialog = new LoadingDialog(context);
		if (dialog != null && !dialog.isShowing())
		{
			dialog.show();
		}
		getShareStat();

		webview.getSettings().setJavaScriptEnabled(true);// 设置支持JS
		String city = Config.CITY;
		String access_token;
		try
		{
			// URLEncoder output is plain ASCII, so the ISO-8859-1 round trip leaves it as it is;
			// for example "a b+c" becomes "a+b%2Bc". If encoding throws, the raw token is used
			// instead.
			access_token = new String(URLEncoder.encode(mApplication.getToken(), "UTF-8").getBytes(), "ISO-8859-1");
		}
		catch (Exception e)
		{
			access_token = mApplication.getToken();
		}
		try
		{
			// If encoding throws, the city is sent unencoded.
			city = new String(URLEncoder.encode(city, "UTF-8").getBytes(), "ISO-8859-1");
		}
		catch (Exception e)
		{
		}

		// Env 2 loads the share page and Env 1 the one under /wxtest; any other value loads no
		// URL, so the page-finished callback will not dismiss the dialog.
		switch (Config.getInstance().Env)
		{
			case 2:
				String zhengshiurl = "https://weixin.ridehail.example/share?uid=" + mApplication.getUid() + "&access_token="
						+ access_token + "&city=" + city;
				webview.loadUrl(zhengshiurl);
				break;
			case 1:
				String ceshiurl = "https://weixin.ridehail.example/wxtest/share?uid=" + mApplication.getUid()
						+ "&access_token=" + access_token + "&city=" + city;
				webview.loadUrl(ceshiurl);
				break;
		}

		// Exposes this activity to the page's JavaScript as the object "ncp", so the page can call
		// onShare.
		webview.addJavascriptInterface(this, "ncp");

		webview.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	protected void onResume()
	{
		// Timers are resumed here and paused in onPause; pauseTimers acts on every WebView in the
		// process, so page scripts only run while a screen is in front.
		webview.resumeTimers();
		// Reloads uid and token from encrypted preferences each time the screen resumes; a missing
		// or empty value clears both in the application.
		Token token = SharedPreEncryptUtil.getStringEncryptValue(RecommenActivity.this,
				SharedPreEncryptUtil.TokenAndUid, "");
		if (null == token || token.equals(""))
		{
			mApplication.setUid("");
			mApplication.setToken("");
		}
		else
		{
			mApplication.setUid(token.uid);
			mApplication.setToken(token.access_token);
		}

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		webview.pauseTimers();
		super.onPause();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The share button does nothing here; sharing starts from the page through onShare.
			case R.id.btn_share:
				break;
			case R.id.tv_right:
				// Passes the current totals as string extras, which RecommenContentActivity
				// formats into its header.
				startActivity(new Intent(this, RecommenContentActivity.class).putExtra("totalsum", totalsum).putExtra(
						"totalcnt", totalcnt));
				break;
			default:
			{
				super.onClick(v);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the Umeng SSO handler registered for this request code, so a login
		// started by a share can finish; codes with no handler are ignored.
		UMSsoHandler ssoHandler = mSharePopView.getController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private ShareStatTask mShareStatTask;
	// 分享情况统计
	public void getShareStat()
	{
		// Type "1" matches the share type requested in initView.
		ShareDetailBuild mShareDetailBuild = new ShareDetailBuild(context);
		mShareDetailBuild.uid = mApplication.getUid();
		mShareDetailBuild.access_token = mApplication.getToken();
		mShareDetailBuild.type = "1";
		// The task is kept so onDestroy can cancel it; the thread pool keeps it from queueing
		// behind other AsyncTasks on the default serial executor.
		mShareStatTask = new ShareStatTask(context, mShareDetailBuild);
		mShareStatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onDestroy()
	{
		if (mShareStatTask != null && mShareStatTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			mShareStatTask.cancel(true);
		}
		super.onDestroy();
	}

	private class ShareStatTask extends BaseAsyncTask
	{
		private ShareDetailBuild mShareDetailBuild;

		public ShareStatTask(Activity context, ShareDetailBuild mShareDetailBuild)
		{
			super(context, false);
			this.mShareDetailBuild = mShareDetailBuild;
		}

		@Override
		public void onSuccess(int status, Object object)
		{
			// A null result is treated like a network failure: a toast is shown and the screen
			// closes.
			if (object != null)
			{
				ShareStat mShareStat = (ShareStat) object;
				if (mShareStat != null)
				{
					totalsum = mShareStat.getTotalsum();
					totalcnt = mShareStat.getTotalcnt();
					// Missing totals fall back to "0", so the extras passed on click are not null.
					totalsum = totalsum != null ? totalsum : "0";
					totalcnt = totalcnt != null ? totalcnt : "0";

				}
			}
			else
			{
				ToastUtil.showToast(context, R.string.no_network);
				RecommenActivity.this.finish();
			}

			if (dialog != null)
			{
				dialog.onDismiss();
			}
		}

		@Override
		public void onFailed(int status, String msg)
		{
			if (dialog != null)
			{
				dialog.onDismiss();
			}
			ToastUtil.showToast(context, R.string.no_network);
			RecommenActivity.this.finish();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// 组拼请求数据
			String json = new JsonBuild().setModel(mShareDetailBuild).getJson();
			// Serializes the request model to JSON and passes it to ShareStatNet along with the
			// context.
			return new ShareStatNet(context, json);
		}
	}

	@Override
	public void onShareDetaiFinish(ShareDetail mShareDetail)
	{
		if (mShareDetail != null)
		{
			// Only STATUS_OPEN loads the page; any other state, or a null detail, shows the
			// closing dialog.
			int coupon_switch = mShareDetail.getState();
			if (coupon_switch == ShareDetail.STATUS_OPEN)
			{
				onOpenActivity(true);
			}
			else
			{
				onOpenActivity(false);
			}
		}
		else
		{
			onOpenActivity(false);
		}
	}

	/**
	 * Js分享回调方法
	 * 
	 * @param type
	 *            分享渠道 微信:weixin 新浪:xinlang 朋友圈:friend
	 * @param url
	 *            客户端分享URL
	 * @param price
	 *            分享价格
	 */
	@JavascriptInterface
	public void onShare(final String type, final String url, final int price)
	{
		// Methods marked @JavascriptInterface are called on a WebView background thread, so this
		// empty task is used only to reach onPostExecute on the main thread before touching
		// SharePopView.
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				LogUtils.e("xxx", type + "," + url + "," + price);
				// The price is passed on as text; for example 5 becomes "5".
				mSharePopView.sum = price + "";
				// weixin maps to WEIXIN, friend to WEIXIN_CIRCLE and xinlang to SINA; any other
				// type is only logged.
				if (type.equals("weixin"))
				{
					mSharePopView.performShare(SHARE_MEDIA.WEIXIN, url);
				}
				else if (type.equals("friend"))
				{
					mSharePopView.performShare(SHARE_MEDIA.WEIXIN_CIRCLE, url);
				}
				else if (type.equals("xinlang"))
				{
					mSharePopView.performShare(SHARE_MEDIA.SINA, url);
				}
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	MyAlertDailog mydialog;

	/**
	 * 打开此分享
	 */
	public void onOpenActivity(boolean isopen)
	{
		// One dialog is created lazily and reused, so repeated refusals do not stack dialogs.
		if (mydialog == null)
		{
			mydialog = new MyAlertDailog(this);
		}
		if (isopen)
		{
			loadData();
			webview.setVisibility(View.VISIBLE);
		}
		else
		{
			mydialog.setTitle(getString(R.string.mydailog_title));
			mydialog.setContent("抱歉，您所在的城市不支持当前活动！");
			mydialog.setSingle("好");
			if (mydialog != null && !mydialog.isShowing())
			{
				mydialog.show();
			}
			// Pressing the dialog's single button closes the screen.
			mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
			{

				@Override
				public void onClickSingle()
				{
					RecommenActivity.this.finish();
				}

			});
		}
	}
}
