/*
 * Shows a bottom popup of share buttons over a dimming background view, and turns a button press
 * into a server request for a share link and then into a post to WeChat chat, WeChat Moments or
 * Sina Weibo through the social SDK controller. The constructor registers the platform handlers
 * and builds the popup. onShow must run before any button press, because it stores the type, order
 * id and order time that getSharelink sends. SharelinkTask sends that request on the thread pool,
 * and on success picks the share target from the platform and button index it captured when it was
 * created. Separately, getShareDetai fetches a share summary whose sum becomes the format argument
 * of share titles; the result goes to the registered OnShareDetaiFinish listener while a loading
 * dialog is shown.
 */
package com.dranevo.taxi.client.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.model.passanger.Return.Sharelink;
import com.dranevo.api.sdk.model.passanger.ShareDetailBuild;
import com.dranevo.api.sdk.model.passanger.SharelinkBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.ShareDetailNet;
import com.dranevo.api.sdk.net.passeger.conn.SharelinkNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopView implements OnClickListener {

	/**
	 * Social SDK controller obtained for the app package name; performShare sets its share media
	 * and posts through it.
	 */
	private UMSocialService mController;
	private Activity context;
	public PopupWindow popview;
	/**
	 * Dimming view made visible by onShow and hidden again by the popup's dismiss listener.
	 */
	private View pop_background;
	private MyApplication mApplication;

	/**
	 * Platform of the latest getSharelink call; the SharelinkTask constructor copies it.
	 */
	private int share_type;
	private String order_id;
	private long order_time;
	/**
	 * Share type stored by onShow; the value "2" sends the order time in getSharelink and selects
	 * the title2 and content2 strings in performShare.
	 */
	private String type;

	private SharelinkTask mSharelinkTask;
	private ShareDetailTask mShareDetailTask;

	private LoadingDialog dialog;
	public OnShareDetaiFinish mOnShareDetaiFinish;

	public void setOnShareDetaiFinish(OnShareDetaiFinish mOnShareDetaiFinish) {
		this.mOnShareDetaiFinish = mOnShareDetaiFinish;
	}

	public static SharePopView mSharePopView;

	/**
	 * Index of the last share button pressed: 0 WeChat chat, 1 Moments, 2 QQ, 3 Weibo;
	 * SharelinkTask copies it to choose the share target.
	 */
	private int click;
	/**
	 * Share count text from the last ShareDetail reply; it stays "0" until a reply arrives or when
	 * the reply's sum is null, and it fills the title format in performShare.
	 */
	public String sum = "0";

	private final int TYPE_WEIXIN = 1;
	private final int TYPE_WEIBO = 2;

	/**
	 * Handlers are registered with the SDK before the popup is built, so the controller is
	 * configured by the time any button can be pressed.
	 */
	public SharePopView(Activity context, View pop_background) {
		this.context = context;
		this.pop_background = pop_background;
		mApplication = MyApplication.getInstance();
		mController = UMServiceFactory.getUMSocialService(AppStarted
				.getAppPackageName(context));
		addQQQZonePlatform();
		addWXPlatform();
		addSinaPlatform();
		initPopView();
	}

	public void initPopView() {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.pop_recommen, null);

		popview = new PopupWindow(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A non-null background drawable is what lets PopupWindow close on an outside touch or the
		// back key.
		popview.setBackgroundDrawable(new BitmapDrawable());
		popview.setContentView(rootView);
		popview.setOutsideTouchable(true);
		popview.setFocusable(true);
		popview.setAnimationStyle(R.style.mypopwindow_anim_style);
		rootView.findViewById(R.id.btn_share_wx).setOnClickListener(this);
		rootView.findViewById(R.id.btn_share_pyq).setOnClickListener(this);
		rootView.findViewById(R.id.btn_share_qq).setOnClickListener(this);
		rootView.findViewById(R.id.btn_share_wb).setOnClickListener(this);
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		popview.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				pop_background.setVisibility(View.GONE);
			}

		});

	}

	/**
	 * Stores the order data that later button presses send, then shows the dimming view and the
	 * popup at the bottom of the window.
	 */
	public void onShow(View v, String type, String order_id, long order_time) {
		this.type = type;
		this.order_id = order_id;
		this.order_time = order_time;
		pop_background.setVisibility(View.VISIBLE);
		popview.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public UMSocialService getController() {
		return mController;
	}

	@Override
	public void onClick(View v) {
		// Both WeChat buttons request a link with platform 1; only click tells the reply whether
		// to post to a chat or to Moments.
		switch (v.getId()) {
		case R.id.btn_share_wx:
			click = 0;
			getSharelink(TYPE_WEIXIN, type, order_id, order_time);
			break;
		case R.id.btn_share_pyq:
			click = 1;
			getSharelink(TYPE_WEIXIN, type, order_id, order_time);
			break;
		case R.id.btn_share_qq:
			click = 2;
			break;
		case R.id.btn_share_wb:
			click = 3;
			getSharelink(TYPE_WEIBO, type, order_id, order_time);
			break;
		case R.id.btn_cancel:
			popview.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * 获取链接
	 * 
	 * @param share_type
	 *            分享平台 1:微信，2:微博
	 * @param type
	 *            分享类型，type=2时带上订单时间
	 * @param order_id
	 *            分享的订单id
	 * @param order_time
	 *            分享的订单时间（毫秒），type=2时转换为秒后提交
	 * 
	 */
	public void getSharelink(int share_type, String type, String order_id,
			long order_time) {

		// Kept in a field so SharelinkTask can capture it when created. Each reply uses the value
		// captured for its own request.
		this.share_type = share_type;

		SharelinkBuild mSharelinkBuild = new SharelinkBuild(context);
		mSharelinkBuild.uid = mApplication.getUid();
		mSharelinkBuild.access_token = mApplication.getToken();
		mSharelinkBuild.platform = share_type;
		mSharelinkBuild.type = type;
		// Only type "2" sends the order time, converted from milliseconds to seconds by integer
		// division; for example, 1,500,999 ms becomes 1500.
		if ("2".equals(type)) {
			mSharelinkBuild.order_time = order_time / 1000;
		}
		mSharelinkBuild.order_id = order_id;
		// A new task is created for each request, so overlapping presses run separate requests,
		// each keeping its own captured values.
		mSharelinkTask = new SharelinkTask(context, mSharelinkBuild);
		mSharelinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Requests the share summary for a type; an order_time of zero leaves the build's order_time
	 * unset. The dialog is shown after the task starts, and both onSuccess and onFailed dismiss
	 * it.
	 */
	public void getShareDetai(String type, long order_time) {
		dialog = new LoadingDialog(context);
		ShareDetailBuild mShareDetailBuild = new ShareDetailBuild(context);
		mShareDetailBuild.uid = mApplication.getUid();
		mShareDetailBuild.access_token = mApplication.getToken();
		mShareDetailBuild.type = type;
		if (order_time != 0) {
			mShareDetailBuild.order_time = order_time / 1000;
		}
		mShareDetailTask = new ShareDetailTask(context, mShareDetailBuild);
		mShareDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Serialises the link request to JSON in the background and returns a SharelinkNet built from
	 * it; the overrides below act on the outcome.
	 */
	private class SharelinkTask extends BaseAsyncTask {

		private SharelinkBuild mSharelinkBuild;
		private final int mShareType;
		private final int mClick;

		public SharelinkTask(Activity context, SharelinkBuild mSharelinkBuild) {
			super(context);
			this.mSharelinkBuild = mSharelinkBuild;
			// Both values are read from the outer fields that onClick and getSharelink set just
			// before this constructor runs.
			this.mShareType = share_type;
			this.mClick = click;
		}

		@Override
		public void onSuccess(int status, Object object) {

			// A null reply object ends here with no share and no message.
			if (object != null) {
				Sharelink mSharelink = (Sharelink) object;
				// share_type and click are captured when the request was made, not when the reply
				// arrives.
				switch (mShareType) {
				case TYPE_WEIXIN:
					switch (mClick) {
					case 0:
						performShare(SHARE_MEDIA.WEIXIN, mSharelink.getUrl());
						break;

					case 1:
						performShare(SHARE_MEDIA.WEIXIN_CIRCLE,
								mSharelink.getUrl());
						break;

					default:
						break;
					}

					break;

				case TYPE_WEIBO:
					performShare(SHARE_MEDIA.SINA, mSharelink.getUrl());
					break;

				default:
					break;

				}

			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Every failure shows the same no-network toast, whatever the status or message.
			ToastUtil.showToast(context,
					context.getResources().getString(R.string.no_network));

		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mSharelinkBuild).getJson();

			return new SharelinkNet(context, json);
		}
	}

	private class ShareDetailTask extends BaseAsyncTask {

		private ShareDetailBuild mShareDetailBuild;

		public ShareDetailTask(Activity context,
				ShareDetailBuild mShareDetailBuild) {
			super(context, false);
			this.mShareDetailBuild = mShareDetailBuild;
		}

		@Override
		public void onSuccess(int status, Object object) {
			if (object != null) {
				ShareDetail mShareDetail = (ShareDetail) object;
				if (mShareDetail != null) {
					// A null sum is stored as "0", so the title format always has an argument.
					sum = mShareDetail.getSum() == null ? "0" : mShareDetail
							.getSum();
					if (mOnShareDetaiFinish != null) {
						mOnShareDetaiFinish.onShareDetaiFinish(mShareDetail);
					}
				}

			}
			// The dialog is dismissed on success even when the reply object is null.
			if (dialog != null) {
				dialog.onDismiss();
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// On failure the listener gets null and the previous sum is kept.
			if (mOnShareDetaiFinish != null) {
				mOnShareDetaiFinish.onShareDetaiFinish(null);
			}

			if (dialog != null) {
				dialog.onDismiss();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mShareDetailBuild).getJson();
			return new ShareDetailNet(context, json);
		}
	}

	/**
	 * 分享
	 * 
	 * @param platform
	 *            分享的平台
	 */
	public void performShare(SHARE_MEDIA platform, String surls) {
		// Null title and message make the full overload use the default strings for the current
		// type.
		performShare(platform, surls, null, null);
	}

	/**
	 * Builds platform-specific content from the shared image, a title formatted with sum and a
	 * type-dependent default text, sets it on the controller, and then posts. Platforms other than
	 * these three skip the content setup and go straight to postShare.
	 */
	public void performShare(SHARE_MEDIA platform, String surls, String title,
			String message) {

		UMImage mImage;

		if (platform == SHARE_MEDIA.WEIXIN) {

			mImage = new UMImage(context,
					"2".equals(type) ? R.drawable.icon_red : R.drawable.icon_red);

			WeiXinShareContent weixinContent = new WeiXinShareContent(mImage);
			weixinContent
					.setTitle(title == null ? String.format(
							context.getString("2".equals(type) ? R.string.share_title2
									: R.string.share_title), sum) : title);

			weixinContent
					.setShareContent(message == null ? context
							.getString("2".equals(type) ? R.string.share_content2 : R.string.share_content)
							: message);
			weixinContent.setTargetUrl(surls);
			mController.setShareMedia(weixinContent);

		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			mImage = new UMImage(context,
					"2".equals(type) ? R.drawable.icon_red : R.drawable.icon_red);

			CircleShareContent circleMedia = new CircleShareContent(mImage);
			circleMedia
					.setTitle(title == null ? String.format(
							context.getString("2".equals(type) ? R.string.share_title2
									: R.string.share_title), sum) : title);
			circleMedia.setShareContent(message == null ? context
					.getString("2".equals(type) ? R.string.share_content2 : R.string.share_content)
					: message);
			circleMedia.setTargetUrl(surls);
			mController.setShareMedia(circleMedia);

		} else if (platform == SHARE_MEDIA.SINA) {

			// The Sina SSO handler is set again on every Weibo share, before its content is built.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());// 设置新浪sso handler
			mImage = new UMImage(context,
					"2".equals(type) ? R.drawable.icon_red : R.drawable.icon_red);
			SinaShareContent sinaContent = new SinaShareContent(mImage);
			sinaContent
					.setTitle(title == null ? String.format(
							context.getString("2".equals(type) ? R.string.share_title2
									: R.string.share_title), sum) : title);
			// Unlike the WeChat content, Weibo text gets the link appended; for example, message
			// "Ride with me " and link "u" give "Ride with me u".
			sinaContent
					.setShareContent(message != null ? message
							+ surls
							: ("2".equals(type) ? context.getString(R.string.share_content2) : context
									.getString(R.string.share_content))
									+ surls);
			sinaContent.setTargetUrl(surls);
			mController.setShareMedia(sinaContent);
		}

		// The listener shows a start toast, then a success toast when eCode equals
		// ST_CODE_SUCCESSED and a failure toast for any other code.
		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				ToastUtil.showToast(context, R.string.start_share);

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == StatusCode.ST_CODE_SUCCESSED) {
					ToastUtil.showToast(context, R.string.share_success);
				} else {
					if (eCode == StatusCode.ST_CODE_SUCCESSED) {
						context.getString(R.string.no_authorization);
					}
					ToastUtil.showToast(context, R.string.share_fail);
				}

			}

		});

	}

	/**
	 **
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// Two handlers share one id and secret: the first serves WeChat chats, and the second,
		// marked setToCircle(true), serves Moments.
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 **
	 * @功能描述 : 添加QQ平台支持
	 */
	private void addQQQZonePlatform() {
		// Registers QQ SSO with its id, key and a fixed target URL.
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 需要申请的appId appKey
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		qqSsoHandler.setTargetUrl("https://www.baidu.com/");
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * 新浪微博平台，暂无额外配置
	 */
	private void addSinaPlatform() {

	}

	/**
	 * Called with the fetched ShareDetail on success, or with null when the request fails.
	 */
	public interface OnShareDetaiFinish {
		public void onShareDetaiFinish(ShareDetail mShareDetail);
	}

}
