/*
 * Builds and shows the passenger app's pop-up dialogs for pushed order messages, coupons,
 * promotions, price changes, relogin and save-money suggestions. Several dialogs take the start
 * and end city and the appointment time from the locally stored in-progress order
 * (MyOrderingDB.onReadDB_ing). Some read it on an AsyncTask and show the dialog in onPostExecute
 * on the UI thread; others read it directly on the calling thread. Every entry point except
 * clear() is static synchronized, but the lock covers only the setup, not the background work or
 * delayed runnables. The coupon and save-money dialogs are kept in static fields and reused across
 * calls until dismissal or clear() resets them.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.PriceAll;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.IsSnQiangDan;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.StartOrderUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDialog {

	/**
	 * Single shared coupon dialog. While it exists, new coupon messages replace its list instead
	 * of opening a second dialog. It is reset to null when dismissed and by clear().
	 */
	static MyEnterCouponDailog mMyEnterCouponDailog;
	/**
	 * Created lazily on the first onSaveMoneyDialog call and reused after that, so it stays bound
	 * to the Activity of that first call until clear() resets it.
	 */
	static MySaveMoneyDialog mMySaveMoneyDialog;

	/**
	 * 客服取消弹窗
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized void onKfCancelDialog(final Activity context,
			final Msgs.Data data) {
		// Cancel and reassignment pop-ups share MyTypeDailog and differ only in the type constant
		// passed along with the message data.
		new MyTypeDailog(context).setModel(MyTypeDailog.TYPE_CANCEL, data);
	}

	/**
	 * 改派弹窗
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized void onGaipaiDialog(final Activity context,
			final Msgs.Data data) {
		new MyTypeDailog(context).setModel(MyTypeDailog.TYPE_GAIPAI, data);
	}

	/**
	 * 下车弹窗
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized void onOffCarDialog(final Activity context,
			final Msgs.Data data) {
		// With null data no task is started and nothing happens.
		if (data != null) {
			// The task fields carry results from doInBackground to onPostExecute on the UI thread.
			// THREAD_POOL_EXECUTOR lets the database read run alongside other AsyncTasks instead
			// of queuing on the serial default executor.
			new AsyncTask<Void, Void, Void>() {
				String order_id;
				MyOrderingDB db_myordering;

				MyPayOrderDailog payorder_dialog;

				String start_city = "";
				String end_city = "";
				MyOrderList mMyOrderList;

				@Override
				protected Void doInBackground(Void... params) {
					// Any failure, such as a missing order or missing locations, is swallowed.
					// Fields keep whatever was set before it, so mMyOrderList can be non-null
					// while both cities are still "".
					try {
						order_id = data.getOrder_id();
						db_myordering = new MyOrderingDB();
						mMyOrderList = db_myordering.onReadDB_ing(order_id);

						start_city = ToCity.getCity(mMyOrderList.getLocations()
								.getStart().getAddress());
						end_city = ToCity.getCity(mMyOrderList.getLocations()
								.getEnd().getAddress());
					} catch (Exception e) {
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Without a stored order no dialog is built.
					if (mMyOrderList == null) {
						return;
					}

					payorder_dialog = new MyPayOrderDailog(context);
					payorder_dialog.setOrderId(order_id);

					payorder_dialog.setMoney(FormatUtil
							.onFormatPrice(mMyOrderList.getPrice()));
					// Content is the order string filled with the appointment time without
					// seconds, a newline, then start city, the "to" text and end city.
					payorder_dialog
							.setContent(String
									.format(context
											.getString(R.string.order),
											DateFormat
													.onDateRemove_ss(mMyOrderList
															.getAppoint_time())
													+ "\n"
													+ start_city
													+ context
															.getString(R.string.to)
													+ end_city));
					// The dialog is shown only when both cities resolved to non-empty names. For
					// example, if the end address yields "", the dialog is configured but never
					// appears.
					if (payorder_dialog != null
							&& !payorder_dialog.isShowing()
							&& (start_city != null && !start_city.equals(""))
							&& (end_city != null && !end_city.equals(""))) {
						payorder_dialog.show();
					}

					// Runs after show(), so setSingle changes a dialog that may already be
					// visible.
					if (IsSnQiangDan.isIncludeSnQiangDanLocal(context) != null) {
						payorder_dialog.setSingle();
					}

					payorder_dialog
							.setOnClickPayListener(new MyPayOrderDailog.onClickPayListener() {
								@Override
								public void onClickPay() {
									// Paying opens the evaluation screen with the order id and the
									// "finish_ing" finish type.
									Intent intent = new Intent(context,
											OrderEvaluationActivity2.class);
									intent.putExtra("order_id_finish", order_id);
									intent.putExtra("finish_type",
											"finish_ing");
									context.startActivity(intent);
								}
							});
					super.onPostExecute(result);
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 忙时段弹窗
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized void onBusyDialog(final Activity context,
			final Msgs.Data data) {
		// Unlike onOffCarDialog, the task starts even when data is null. Both phases test data and
		// getText(), so in that case nothing is read or shown.
		new AsyncTask<Void, Void, Void>() {
			MyOrderList mMyOrderList;
			String start_city = "";
			String end_city = "";

			protected Void doInBackground(Void... Void) {

				if (data != null && data.getText() != null) {
					MyOrderingDB db_myordering = new MyOrderingDB();
					mMyOrderList = db_myordering
							.onReadDB_ing(data.getOrder_id());
					// When locations are missing the cities stay "", and the content shows only
					// the time and the arrow.
					if (mMyOrderList.getLocations() != null) {
						start_city = ToCity.getCity(mMyOrderList
								.getLocations().getStart().getAddress());
						end_city = ToCity.getCity(mMyOrderList.getLocations()
								.getEnd().getAddress());
					}
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// The dialog object is created even when the checks below leave it unshown.
				MyBusyDailog busyDailog = new MyBusyDailog(context);
				if (data != null && data.getText() != null) {
					busyDailog.setTitle(data.getText());
					busyDailog
							.setContent(DateFormat
									.onDateRemove_ss(mMyOrderList
											.getAppoint_time())
									+ "\n"
									+ start_city
									+ "→"
									+ end_city);
					if (busyDailog != null && !busyDailog.isShowing()) {
						busyDailog.show();
					}
				}

				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 重新登录弹窗
	 * 
	 * @param context
	 */
	public static synchronized void onReloginDialog(final Activity context) {
		// The login service is stopped before the dialog appears, so it stays stopped whichever
		// button is pressed.
		context.stopService(new Intent(context, LoginService.class));
		MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getString(R.string.mydailog_title));
		dialog.setContent(context.getString(R.string.mydailog_content_login));
		dialog.setLeftButtonText(context.getString(R.string.mydailog_exit));
		dialog.setRightButtonText(context
				.getString(R.string.mydailog_relogin));

		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}

		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			public void onClickLeft() {
				// Exit path: shut down the application, wipe the app's databases and shared
				// preferences, then finish this activity.
				MyApplication.getInstance().exit();
				DataCleanManager.cleanDatabases(context);
				DataCleanManager.cleanSharedPreference(context);
				context.finish();
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				// Relogin opens LoginActivity without finishing the current activity.
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 重新登录弹窗2
	 * 
	 * @param context
	 */
	public static synchronized void onReloginDialog2(final Activity context) {
		// Same dialog as onReloginDialog, but strings come through Resources, and exit returns to
		// MainActivity instead of only finishing.
		context.stopService(new Intent(context, LoginService.class));
		final MyAlertDailog dialog = new MyAlertDailog(context);
		Resources res = context.getResources();
		dialog.setTitle(res.getString(R.string.mydailog_title));
		dialog.setContent(res.getString(R.string.mydailog_content_login));
		dialog.setLeftButtonText(res.getString(R.string.mydailog_exit));
		dialog.setRightButtonText(res.getString(R.string.mydailog_relogin));

		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}

		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			public void onClickLeft() {
				MyApplication.getInstance().exit();
				context.stopService(new Intent(context, LoginService.class));
				DataCleanManager.cleanDatabases(context);
				DataCleanManager.cleanSharedPreference(context);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and removes
				// activities above it. The extra_quit value 1 travels with that intent.
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("extra_quit", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				// Calling overridePendingTransition(0, 0) after both startActivity and finish
				// suppresses both transition animations.
				context.overridePendingTransition(0, 0);
				context.finish();
				context.overridePendingTransition(0, 0);
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 进入优惠券的优惠券列表
	 * 
	 * @param context
	 * @param jb
	 */
	public static synchronized void onEnterCouponDialog(final Activity context,
			final JSONObject jb) {

		// Parses the coupon payload off the UI thread. Each coupon field sits in its own try, so a
		// missing or malformed field leaves only that field unset.
		new AsyncTask<Void, Void, Void>() {
			CouponList mCouponList;

			@Override
			protected Void doInBackground(Void... params) {
				mCouponList = new CouponList();
				try {
					List<Coupons> coupons_list = new ArrayList<Coupons>();
					// If the jmsg object is missing, the outer JSONException handler leaves the
					// coupon list null and no dialog is shown.
					JSONObject jmsg = jb.getJSONObject(GMsg.msg_jmsg);
					JSONObject jmsg_data = null;
					// Two payload shapes are accepted. The first is a data string directly under
					// jmsg. If that is missing or unparsable, the data string of the first element
					// of the msgs array is used. An empty msgs array leaves jmsg_data null.
					try {
						jmsg_data = new JSONObject(
								jmsg.getString(GMsg.msg_data));
					} catch (Exception e) {
						JSONArray msgs = jmsg.getJSONArray(GMsg.msg_msgs);
						if (msgs != null && msgs.length() >= 1) {
							JSONObject jo = new JSONObject(msgs.get(0)
									.toString());
							jmsg_data = new JSONObject(jo
									.getString(GMsg.msg_data));
						}
					}
					// mCouponList then has no list, so onPostExecute shows nothing.
					if (jmsg_data == null) {
						return null;
					}
					JSONArray ja_CouponList = jmsg_data
							.getJSONArray(GMsg.msg_list);
					for (int i = 0; i < ja_CouponList.length(); i++) {
						Coupons mCoupons = new Coupons();
						JSONObject jo = new JSONObject(ja_CouponList.get(i)
								.toString());
						try {
							// Numbers are read with getString and parsed, so both 5 and "5" in the
							// JSON give 5. A non-numeric value leaves the coupon default.
							int sum = Integer.parseInt(jo.getString("sum"));
							mCoupons.setSum(sum);
						} catch (Exception e) {
						}
						try {
							String tag = jo.getString("tag");
							mCoupons.setTag(tag);
						} catch (Exception e) {
						}
						try {
							int type = Integer.parseInt(jo.getString("type"));
							mCoupons.setType(type);
						} catch (Exception e) {
						}
						try {
							String str_expire_time = jo
									.getString("expire_time");
							mCoupons.setExpire_time(str_expire_time);
						} catch (Exception e) {
						}
						try {
							String str_use_limit = jo.getString("use_limit");
							mCoupons.setUseLimit(str_use_limit);
						} catch (Exception e) {
						}
						try {
							JSONObject jo_metadata = new JSONObject(jo
									.getString("metadata"));
							Metadata mMetadata = new Metadata();
							// usableline may be a JSON array or a single value. ["a","b"] becomes
							// two entries. A plain value makes new JSONArray throw, and the
							// fallback stores it as a one-entry list. If the key is absent the
							// fallback throws too, and the outer catch drops the whole metadata.
							try {
								JSONArray ja_line = new JSONArray(jo_metadata
										.getString("usableline"));
								List<String> list_line = new ArrayList<String>();
								for (int j = 0; j < ja_line.length(); j++) {
									String str_line = ja_line.get(j)
											.toString();
									list_line.add(str_line);
								}
								mMetadata.setUsableline(list_line);
							} catch (Exception e) {
								List<String> list_line = new ArrayList<String>();
								list_line.add(jo_metadata
										.getString("usableline"));
								mMetadata.setUsableline(list_line);
							}
							try {
								String str_usabletype = jo_metadata
										.getString("usabletype");
								mMetadata.setUsabletype(str_usabletype);
							} catch (Exception e) {
							}
							try {
								String str_usableorder = jo_metadata
										.getString("usableorder");
								mMetadata.setUsableorder(str_usableorder);
							} catch (Exception e) {
							}
							try {
								String str_usabletime = jo_metadata
										.getString("usabletime");
								mMetadata.setUsabletime(str_usabletime);
							} catch (Exception e) {
							}
							try {
								String str_sum_low_limit = jo_metadata
										.getString("sum_low_limit");
								mMetadata.setSum_low_limit(str_sum_low_limit);
							} catch (Exception e) {
							}

							mCoupons.setMetadata(mMetadata);
						} catch (Exception e) {
						}
						// Each element of the array yields a coupon, even one whose fields all
						// failed to parse.
						coupons_list.add(mCoupons);
					}
					mCouponList.setCouponList(coupons_list);
				} catch (JSONException e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A null list means parsing failed and nothing is shown. An empty list still opens
				// the dialog.
				if (mCouponList.getCouponList() != null) {
					// An existing dialog is shown again if hidden, and its list is replaced either
					// way.
					if (mMyEnterCouponDailog != null) {

						if (!mMyEnterCouponDailog.isShowing()) {
							mMyEnterCouponDailog.show();
							mMyEnterCouponDailog.setList(mCouponList
									.getCouponList());
						} else {
							mMyEnterCouponDailog.setList(mCouponList
									.getCouponList());
						}

					} else {
						mMyEnterCouponDailog = new MyEnterCouponDailog(context);
						mMyEnterCouponDailog.show();
						mMyEnterCouponDailog.setList(mCouponList
								.getCouponList());
					}

					// Clearing the static reference on dismiss makes the next coupon message build
					// a fresh dialog for the Activity passed then.
					if (mMyEnterCouponDailog != null) {
						mMyEnterCouponDailog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface arg0) {
										mMyEnterCouponDailog = null;

									}
								});
					}

					super.onPostExecute(result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 点击Actiivty获取活动的详情的
	 * 
	 * @param context
	 * @param object
	 * @param isShow
	 */
	public static synchronized void onActivityDialog(final Activity context,
			Object object, boolean isShow) {

		// object must be an ActivityContent; any other type makes the cast throw
		// ClassCastException.
		if (object != null) {
			ActivityContent mActivityContent = (ActivityContent) object;
			MyActivityDetailsDialog dialog = new MyActivityDetailsDialog(
					context);

			dialog.setContent(mActivityContent);

			// Throttle state in preferences: the last show time in milliseconds and the interval
			// in seconds, both defaulting to 0.
			long time = SharedPreUtil.getLongValue(context,
					SharedPreEncryptUtil.activity_show_time, 0);
			long interval = SharedPreUtil.getLongValue(context,
					SharedPreEncryptUtil.activity_interval, 0);
			long current_time = System.currentTimeMillis();

			// Shown when the elapsed milliseconds exceed interval*1000 or isShow forces it, and
			// the list is non-empty. Example: interval 3600 and last shown 30 minutes ago gives
			// 1,800,000 ms, which is not more than 3,600,000, so it is skipped unless isShow. With
			// both defaults at 0 the first call passes.
			if (dialog != null && !dialog.isShowing()
					&& ((current_time - time) > interval * 1000 || isShow)
					&& mActivityContent != null && !mActivityContent.getList().isEmpty())

			{
				dialog.show();
				// The timestamp is written only when the dialog is shown, so skipped calls do not
				// restart the interval.
				SharedPreUtil.putLongValue(context,
						SharedPreEncryptUtil.activity_show_time,
						System.currentTimeMillis());
			}
		}

	}

	/**
	 * AA制弹窗
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized void onAADialog(final Activity context,
			Msgs.Data data) {
		MyAlertDailog dailog = new MyAlertDailog(context);
		if (data != null && data.getContent() != null) {
			// Message content is rendered as HTML, with one acknowledge button.
			dailog.setHtml(data.getContent());
			dailog.setSingle(context
					.getString(R.string.mydailog_know));
			if (dailog != null && !dailog.isShowing()) {
				dailog.show();
			}
		}
	}

	/**
	 * 加急单过期弹窗(顺便抢单)
	 * 
	 * @param context
	 * @param data
	 */
	public static synchronized MySnTimeOutDialog onSnTimeDialog(
			final Activity context, final Msgs.Data data) {

		// The dialog is returned even when it was not filled or shown, for example when data or
		// its order id is null.
		final MySnTimeOutDialog mMySnTimeOutDialog = new MySnTimeOutDialog(
				context);

		if (data != null && data.getOrder_id() != null) {
			// The order is read synchronously on the calling thread, unlike the AsyncTask-based
			// dialogs.
			MyOrderingDB db_myordering = new MyOrderingDB();
			MyOrderList mMyOrderList = db_myordering.onReadDB_ing(data
					.getOrder_id());

			mMySnTimeOutDialog.setStart(mMyOrderList.getLocations().getStart()
					.getAddress());
			mMySnTimeOutDialog.setEnd(mMyOrderList.getLocations().getEnd()
					.getAddress());

			mMySnTimeOutDialog.setTime(mMyOrderList.getAppoint_time());

			mMySnTimeOutDialog
					.setonClickSnLeftListener(new MySnTimeOutDialog.onClickSnLeftListener() {

						@Override
						public void onClickSnLeft() {
							// The left button sends requestCancel for the order id; the right
							// button sends requestWait.
							RequestUtils.requestCancel(context,
									data.getOrder_id());
						}
					});

			mMySnTimeOutDialog
					.setonClickSnRightListener(new MySnTimeOutDialog.onClickSnRightListener() {

						@Override
						public void onClickSnRight() {
							RequestUtils.requestWait(context,
									data.getOrder_id());
						}
					});

			if (mMySnTimeOutDialog != null && !mMySnTimeOutDialog.isShowing()) {
				mMySnTimeOutDialog.show();
			}

		}

		return mMySnTimeOutDialog;
	}

	/**
	 * 省钱提示弹窗
	 * 
	 * @param context
	 * @param detail
	 */
	public static synchronized boolean onSaveMoneyDialog(final Activity context,
			List<PriceAll.PriceAllDetail> detail,final MainActivity mainactivity) {
		// Becomes true when any detail entry has type 3.
		boolean isSn = false;
		final MainAttribute main = MainAttribute.getInstance();
		if (mMySaveMoneyDialog == null) {
			mMySaveMoneyDialog = new MySaveMoneyDialog(context);
		}
		// list holds the display strings and lits_type the matching detail types. The click
		// handler maps a tapped position back to its type through lits_type.
		List<String> list = new ArrayList<String>();
		final List<Integer> lits_type = new ArrayList<Integer>();
		mMySaveMoneyDialog.setCancelable(true);
		if (detail != null && !detail.isEmpty()) {

			String title;
			for (int i = 0; i < detail.size(); i++) {
				int type = detail.get(i).type;
				int incity = detail.get(i).incity;
				lits_type.add(type);
				// Types 0, 1 and 2 format their own string with the entry's price. Type 3 adds a
				// fixed string and sets isSn. Other types add only to lits_type.
				switch (type) {
				case 0:

					title = String.format(
							context.getString(R.string.savemoney_pc),
							FormatUtil.onFormatPrice(detail.get(i).price));
					list.add(title);

					break;
				case 1:

					title = String.format(
							context.getString(R.string.savemoney_bc),
							FormatUtil.onFormatPrice(detail.get(i).price));
					list.add(title);

					break;
				case 2:

					title = String.format(
							context.getString(R.string.savemoney_kj),
							FormatUtil.onFormatPrice(detail.get(i).price));
					list.add(title);

					break;
				case 3:
					isSn = true;
					list.add(context.getString(R.string.savemoney_sn));
					break;
				}
			}

			mMySaveMoneyDialog.setList(list, lits_type);
			if (mMySaveMoneyDialog != null
					&& !mMySaveMoneyDialog.isShowing() && !lits_type.isEmpty()) {
				// A list holding only type 3 is not shown
				if (! (lits_type.size()==1&&lits_type.get(0)==3)){
					// Shown after one second, and only if the presenter still reports isCity() at
					// that moment. new Handler() binds to the calling thread's Looper.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (mainactivity.mPresenter.isCity()) {
								mMySaveMoneyDialog.show();
							}
						}
					}, 1000);
				}
			}

			mMySaveMoneyDialog.setOnItemClickListener(new MySaveMoneyDialog.MyOnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Both recommend flags are cleared before switching, whichever type was
					// tapped.
					int type = lits_type.get(position);
					MainAttribute.getInstance().isStartRecommend = false;
					MainAttribute.getInstance().isEndRecommend = false;
					switch (type) {
					case 0:
						// A zero delay still defers the switch to a later turn of the message
						// loop, after the click handling returns.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mainactivity.mPresenter.setIsPrice(false);
								// Types 0 and 1 switch to car-sharing with PC or BC and select
								// slide-bar item 1. Type 2 selects item 2 and the kj start view.
								main.onSnToCJ();
								main.setCjType(MainAttribute.CjType.PC);
								if (mainactivity.gbSlideBar != null) {
									mainactivity.gbSlideBar.setCurrentItem(1);
								}
								mainactivity.mPresenter
								.shareView(IMainContract.SHAREVIEW_TYPE.pc,
										IMainContract.SHAREVIEW_TYPE2.time);
								new Handler().postDelayed(
										new Runnable() {
											
											@Override
											public void run() {
												// Recommend is toggled true then false after the
												// delay: 500 ms here and for type 2, 1000 ms for
												// type 1.
												mainactivity.mPresenter.setRecommend(true);
												mainactivity.mPresenter.setRecommend(false);
											}
										}, 500);
							}
						}, 0);
						
						break;
					case 1:
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {

								mainactivity.mPresenter.setIsPrice(false);
								main.onSnToCJ();
								main.setCjType(MainAttribute.CjType.BC);
								if (mainactivity.gbSlideBar != null) {
									mainactivity.gbSlideBar.setCurrentItem(1);
								}
								mainactivity.mPresenter.shareView(
										IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.time);
								new Handler().postDelayed(
										new Runnable() {
											
											@Override
											public void run() {
												mainactivity.mPresenter.setRecommend(true);
												mainactivity.mPresenter.setRecommend(false);
											}
										}, 1000);
								
							}
						}, 0);
						break;
					case 2:
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mainactivity.mPresenter.setIsPrice(false);
								main.onSnToCJ();
								if (mainactivity.gbSlideBar != null) {
									mainactivity.gbSlideBar.setCurrentItem(2);
								}
								mainactivity.mPresenter.shareView(
										IMainContract.SHAREVIEW_TYPE.kj,
										IMainContract.SHAREVIEW_TYPE2.start);
								new Handler().postDelayed(
										new Runnable() {
											
											@Override
											public void run() {
												mainactivity.mPresenter.setRecommend(true);
												mainactivity.mPresenter.setRecommend(false);
											}
										}, 500);
					
							}
						}, 0);
						
						break;
					}
				}
			});

		}
		
		// Returned whether or not the dialog appears. It is true even when a lone type-3 entry
		// suppresses the dialog, and false for null or empty detail.
		return isSn;
	}

	/**
	 * 顺便抢单提示弹窗
	 * 
	 * @param context
	 * @param order_id
	 */
	public static synchronized void onSnQiangDanDialog(final Activity context,
			final String order_id, boolean isTanchuang,String title) {
		// Both paths lead to StartServiceActivity with type 1 and the order id. The flag decides
		// whether the user confirms first in a dialog.
		if (isTanchuang) {
			MyAlertDailog snqiangdandailog = new MyAlertDailog(context);
			snqiangdandailog.setContent(title);
			// The dialog cannot be cancelled, so its single button is the only way to close it.
			snqiangdandailog.setCancelable(false);
			snqiangdandailog.setSingle("查看");
			snqiangdandailog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

				@Override
				public void onClickSingle() {
					Intent intent = new Intent(context,
							StartServiceActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("order_id", order_id);
					context.startActivity(intent);
				}
			});
			// The dialog shows only with a non-empty order id, while the direct path starts the
			// activity with any order id.
			if (order_id != null && !order_id.equals("")) {
				if (snqiangdandailog != null && !snqiangdandailog.isShowing()) {
					snqiangdandailog.show();
				}
			}
		} else {
			Intent intent = new Intent(context, StartServiceActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("order_id", order_id);
			context.startActivity(intent);
		}
	}

	/**
	 * 改价弹窗(可修改).
	 */
	public static synchronized void onChangeDialog(final Activity context,
			int type, Msgs.Data data) {
		// Defaults to the two-button form.
		onChangeDialog(context, type, data, true);
	}

	/**
	 * 改价弹窗.
	 * 
	 * @param context
	 * @param type
	 * @param data
	 * @param isDouble
	 */
	public static synchronized void onChangeDialog(final Activity context,
			int type, Msgs.Data data, boolean isDouble) {
		MyChangePriceDialog changedailog = new MyChangePriceDialog(context);

		// Null data or a null order id shows nothing.
		if (data != null && data.getOrder_id() != null) {
			MyOrderingDB db_myordering = new MyOrderingDB();
			final MyOrderList mMyOrderList = db_myordering.onReadDB_ing(data
					.getOrder_id());

			// Branches on the message type. 83 uses the order-change strings and takes the count
			// from the message. 84 shows old and new price. 86 shows old and new mile and time
			// prices. Any other type returns without showing.
			switch (type) {
			case 83:
				changedailog.setTitle(context
						.getString(R.string.msg_change_order_title));
				changedailog.setContent(context
						.getString(R.string.msg_change_order_cotent));
				changedailog.setCount(data.order_type, data.count + "");
				break;
			case 84:
				changedailog.setTitle(context
						.getString(R.string.msg_change_price_title));
				// Prices are wrapped in font-color tags and rendered through Html.fromHtml, so
				// they appear coloured inside the formatted string.
				String old_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.old_price) + "元</font>";
				String new_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.new_price) + "元</font>";
				changedailog
						.setContent(Html.fromHtml(String.format(
								context.getString(R.string.msg_change_price_cotent),
								old_price, new_price)));
				// In cases 84 and 86 the count comes from the stored order; in case 83 it comes
				// from the message.
				changedailog.setCount(mMyOrderList.getOrder_type(),
						mMyOrderList.getLocations().getCount() + "");
				break;
			case 86:
				String old_mile_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.old_mile_price)
						+ "元</font>";
				String new_mile_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.new_mile_price)
						+ "元</font>";

				String old_time_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.old_time_price)
						+ "元</font>";
				String new_time_price = "<font color=\"#FF0000\">"
						+ FormatUtil.onFormatPrice(data.new_time_price)
						+ "元</font>";

				changedailog.setTitle(context
						.getString(R.string.msg_change_price_title));
				changedailog.setContent(Html.fromHtml(String.format(
						context.getString(R.string.msg_change_price_cotent2),
						old_mile_price, new_mile_price, old_time_price,
						new_time_price)));
				changedailog.setCount(mMyOrderList.getOrder_type(),
						mMyOrderList.getLocations().getCount() + "");
				break;
			default:
				return;
			}

			changedailog
					.setContent2(context.getString(R.string.msg_change_tel));
			changedailog.setStart(mMyOrderList.getLocations().getStart()
					.getAddress());
			changedailog.setEnd(mMyOrderList.getLocations().getEnd()
					.getAddress());
			changedailog.setTime(mMyOrderList.getAppoint_time());

			// Two-button form: "go see" opens the order screen for its status and id through
			// StartOrderUtils, and the right listener does nothing. Otherwise a single acknowledge
			// button is used.
			if (isDouble) {
				changedailog.setLeftButtonText(context
						.getString(R.string.mydailog_go_see));
				changedailog.setRightButtonText(context
						.getString(R.string.mydailog_no_see));

				changedailog
						.setOnClickLeftListener(new MyChangePriceDialog.onClickChangeLeftListener() {

							@Override
							public void onClickLeft() {

								StartOrderUtils.onStartOrder(context,
										mMyOrderList.getOrder_status(),
										mMyOrderList.getOrder_id(), BaseBBXActivity.requestCode);

							}
						});
				changedailog
						.setOnClickRightListener(new MyChangePriceDialog.onClickChangeRightListener() {

							@Override
							public void onClickRight() {

							}
						});
			} else {
				changedailog.setSingle(context
						.getString(R.string.mydailog_know));
			}

			if (changedailog != null && !changedailog.isShowing()) {
				changedailog.show();
			}
		}

	}

	/**
	 * Public static map shared across callers. clear() empties it.
	 */
	public static Map<String, Integer> map_dialog = new HashMap<String, Integer>();
	public static int max_dialog = 15;

	/**
	 * Drops both cached dialog references without dismissing them, so the next calls create
	 * dialogs bound to the then-current Activity. Unlike the other entry points it is not
	 * synchronized.
	 */
	public static void clear() {
		// 将对象赋为null就会被GC回收
		mMyEnterCouponDailog = null;
		map_dialog.clear();
		mMySaveMoneyDialog = null;
	}

}
