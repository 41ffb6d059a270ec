/*
 * Processes incoming online push messages for a passenger taxi client. onOnline parses the jmsg
 * envelope, schedules onProcessingMessage2 to run on the main looper one second later, and stores
 * the raw message in JmsgDB when its data parses. onProcessingMessage2 switches on the numeric
 * type and updates order status in both MyOrderingDB and MyOrderDB. It then posts a notification,
 * sends a package-local "CLIENT_MSG" broadcast, or looks the order up in the background before
 * doing both. When the local order has no appoint time, MyOrderingTask or MyOrderTask is started
 * with this object as listener, and the callbacks finish the notification and broadcast.
 */
package com.dranevo.taxi.client.Bean.Message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Listener.MsgBroadcastReceiver;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.IsSnQiangDan;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线的消息
 */
public class Online implements MyOrderingTask.OnOrderingFinishToMessageListener,MyOrderTask.OnOrderFinishToMessageListener{

	/**
	 * Overwritten by every onOnline and onProcessingMessage2 call and read later by the async
	 * callbacks and listener methods, so it holds the context of the most recent message rather
	 * than the one that started a lookup.
	 */
	public Context context;

	public ArrayList<ProcessingMessageBean> list_abnormal = new ArrayList<ProcessingMessageBean>();

	public void onOnline(Context context, JSONObject data) {
		this.context = context;
		LogUtils.e("有在线消息进来" + data.toString());
		JSONObject jmsg = null;
		int type = -1;

		// If the envelope or its type cannot be parsed, type stays -1, which matches no case in
		// onProcessingMessage2 and falls to default.
		try {
			jmsg = data.getJSONObject(GMsg.msg_jmsg);
			type = Integer.parseInt(jmsg
					.getString(GMsg.msg_type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The data field arrives as a JSON string, so it is parsed into a JSONObject and then
		// mapped to Msgs.Data through JsonBuild.
		Msgs.Data msgs_data = null;
		JSONObject jmsg_data = null;
		try {
			jmsg_data = new JSONObject(jmsg.getString(GMsg.msg_data));
			msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
					jmsg_data.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// This only schedules processing; the JmsgDB write below runs at once without waiting for
		// it.
		onProcessingMessage(context, type, jmsg_data.toString(), true, data);
		if (msgs_data != null) {
			JmsgDB db_jmsg = new JmsgDB();

			String order_id = msgs_data.getOrder_id();
			String time = "";
			// A missing or non-numeric msg_time leaves time as "" and the message is still stored.
			try {
				time = DateFormat.getTime(Long.parseLong(jmsg
						.getString(GMsg.msg_time)));
			} catch (Exception e) {

			}
			String json = jmsg.toString();
			

			// The stored row keeps the order id, formatted time, type and the whole jmsg object
			// serialized back to JSON.
			db_jmsg.onWrite(order_id, time, type, json);
			
		}

		
	}

	/**
	 * 在线消息，延迟1秒后在主线程处理
	 * 
	 * @param context
	 * @param type
	 * @param jmsg_data
	 * @param isOnline
	 * @param data
	 */
	public synchronized void onProcessingMessage(final Context context,
			final int type, final String jmsg_data, final boolean isOnline,
			final JSONObject data) {

		// The handler is bound to the application's main looper, so the delayed work runs on the
		// main thread whatever thread called in. The synchronized modifier covers only the
		// posting, not the later run.
		Handler mhandler = new Handler(MyApplication.getInstance().getApplicationContext().getMainLooper());
		mhandler.postDelayed(new Runnable() {
			public void run() {
				onProcessingMessage2(context, type, jmsg_data, isOnline, data);

			}
		}, 1000);
	}
	

	/**
	 * isOnline affects only type 4. data is the full outer message and becomes the "json" extra of
	 * each broadcast.
	 */
	public void onProcessingMessage2(Context context, int type,
			String jmsg_data, boolean isOnline, JSONObject data) {
		String text = "";

		this.context = context;

		LogUtils.e("类型为" + type);
		

		MyOrderingDB db_myordering = new MyOrderingDB();
		MyOrderDB db_myorder = new MyOrderDB();

		// The data string is parsed again here, so msgs_data may be null; each case checks it
		// before touching the databases.
		Msgs.Data msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
				jmsg_data.toString());

		switch (type) {
		// Type 1 writes the driver id, name, car number, phone and star rating into both order
		// tables, then resolves the order for a notification.
		case 1:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int order_status = msgs_data.getOrder_status();
				String driver_id = msgs_data.getDriver_id();
				String driver_name = msgs_data.getDriver_name();
				String car_NO = msgs_data.getCar_NO();
				String driver_phone = msgs_data.getDriver_phone();
				double driver_start = msgs_data.getDriver_star();

				db_myordering.onUpdate(order_id, order_status, driver_id,
						driver_name, car_NO, driver_phone, driver_start);
				db_myorder.onUpdate(order_id, order_status, driver_id,
						driver_name, car_NO, driver_phone, driver_start);
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);

			break;
			// 订单
		case 2:
		case 20:
			LogUtils.e("", "您有订单被取消");
			String cancel_type = "";

			// cancel_type starts as "", so a null msgs_data still leads to the lookup in the else
			// branch.
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);

				cancel_type = msgs_data.getType();
			}

			// Only when the message's type field equals the literal here is the lookup skipped;
			// the status update above has already happened.
			if (cancel_type != null && cancel_type.equals("？")) {
				;
			} else {
				onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			}
			break;

		case 21:
		// Types 21, 3 and 24 share one path: a status update in both tables followed by a lookup
		// in the ordering table.
		case 3:
		case 24:
			LogUtils.e("", "您有一个订单被改派");
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}

			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);

			break;
		case 5:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 6:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}
			// Type 6 looks the order up through onisFindOrder, which reads MyOrderDB instead of
			// MyOrderingDB.
			onisFindOrder(db_myorder, type, msgs_data, data, jmsg_data);
			break;
		case 7:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}

			// Type 7 posts no notification here; it only broadcasts.
			sendBroadcast(context, 7, data.toString(), jmsg_data);

			

			// The static field is replaced only when it already holds a value, so it is refreshed
			// but never set from null.
			if (OrderEvaluationActivity2.jmsg_data != null) {
				OrderEvaluationActivity2.jmsg_data = jmsg_data;
			}

			break;
		case 8:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);

				text = msgs_data.getText();
			}

			// If msgs_data is null, text stays "" and showNotification posts nothing, but the
			// broadcast below is still sent.
			showNotification(context, text, type, msgs_data != null ? msgs_data.getOrder_id() : null);
			sendBroadcast(context, 8, data.toString(), jmsg_data);
			break;
		case 82:
			text = context.getString(R.string.msg_change);
			// 修改行程的消息
			showNotification(context, text, type, msgs_data != null ? msgs_data.getOrder_id() : null);
			sendBroadcast(context, 82, data.toString(), jmsg_data);
			break;
		case 83:
			// 改变订单的消息
			text = context.getString(R.string.msg_change_order_cotent);
			showNotification(context, text, type, msgs_data != null ? msgs_data.getOrder_id() : null);
			
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 84:
			// 改变订单价格的消息
			if (msgs_data != null) {
			// Old and new prices are each formatted and suffixed with "元" before being placed into
			// the string resource. The notification needs parsed data, but the broadcast goes out
			// regardless.
			text = String.format(
					context.getString(R.string.msg_change_price_cotent),
					FormatUtil.onFormatPrice(msgs_data.old_price) + "元",
					FormatUtil.onFormatPrice(msgs_data.new_price) + "元");
			showNotification(context, text, type, msgs_data.getOrder_id());
			}
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 86:
			// 改变订单具体段落价格的消息
			if (msgs_data != null) {
			// The four arguments are old mile price, new mile price, old time price and new time
			// price, in that order.
			text = String.format(
					context.getString(R.string.msg_change_price_cotent2),

					FormatUtil.onFormatPrice(msgs_data.old_mile_price) + "元",
					FormatUtil.onFormatPrice(msgs_data.new_mile_price) + "元",
					FormatUtil.onFormatPrice(msgs_data.old_time_price) + "元",
					FormatUtil.onFormatPrice(msgs_data.new_time_price) + "元");
			showNotification(context, text, type, msgs_data.getOrder_id());
			}
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 40:
			// The broadcast is sent first, so a failure to read msg_list only skips the
			// notification, whose text carries the number of entries in that array.
			sendBroadcast(context, type, data.toString(), jmsg_data);

			try {
				JSONObject jmsg = new JSONObject(jmsg_data);
				JSONArray ja_CouponList = jmsg.getJSONArray(GMsg.msg_list);
				showNotification(
						context,
						String.format(context.getString(R.string.enter_coupon),
								ja_CouponList.length()), type, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 25:
		case 70:
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 71:
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 4:
			// Type 4 is acted on only for online messages. Databases, shared preferences, files
			// and external cache are cleared before the broadcast, which carries null as its json
			// extra.
			if (isOnline) {
				text = context.getString(R.string.notification_relogin);
				LogUtils.e("", "重新登录");

				// 这个地方清心理空间数据
				DataCleanManager.cleanDatabases(context);
				DataCleanManager.cleanSharedPreference(context);
				DataCleanManager.cleanFiles(context);
				DataCleanManager.cleanExternalCache(context);

				sendBroadcast(context, 4, null, jmsg_data);
				showNotification(context, text, type, null);
			}
			break;

		case 30:
			// 下单成功
			String xiadan_type = "";

			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);

				xiadan_type = msgs_data.getType();
			}

			// For type "0" the order is read synchronously on the main thread, the notification is
			// posted directly and MyOrderingTask is started. Any other value, including the
			// initial "", goes through the background lookup.
			if (xiadan_type != null && xiadan_type.equals("0")) {
				MyOrderList mMyOrderList =db_myordering.onReadDB_ing( msgs_data.getOrder_id());
				setTitle(context, type,mMyOrderList,msgs_data.getOrder_id());
				MyOrderingTask.getInstance(context);
			} else {
				onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			}

			break;
		case 9999:
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		// Unknown types, including the -1 left by a parse failure, are ignored.
		default:
			break;
		}

	}


	/**
	 * 设置通知的标题
	 * 
	 * @param context
	 * @param type
	 * @param mMyOrderList
	 * @param order_id
	 */
	public void setTitle(Context context, int type,MyOrderList mMyOrderList, String order_id) {
	
		// Cities are taken from the start and end addresses. Any exception, such as missing
		// locations, leaves them as "" and the title is still built.
		String start_city ="";
		String end_city = "";
		try {
			start_city = ToCity.getCity(mMyOrderList
					.getLocations().getStart().getAddress());
			 end_city = ToCity.getCity(mMyOrderList
					.getLocations().getEnd().getAddress());
		} catch (Exception e) {
		}
		

		String title = "";

		// Types 1, 2/20, 3/21/24 and 7 prefix the appoint time (via onCNDateRemove_yyss) to a
		// resource filled with start and end city. Types 5, 6 and 30 use fixed strings. Any other
		// type leaves the title "", so showNotification posts nothing.
		switch (type) {
		case 2:
		case 20:
			title = DateFormat.onCNDateRemove_yyss(mMyOrderList.getAppoint_time()) + String.format(context.getString(R.string.notification_cancel) , start_city,end_city);
			break;
		case 3:
		case 21:
		case 24:
			title = DateFormat.onCNDateRemove_yyss(mMyOrderList.getAppoint_time()) + String.format(context.getString(R.string.notification_gaipai) , start_city,end_city);
			break;
		case 5:
			title = context.getString(R.string.msg_oncar);
			break;
		case 6:
			title = context.getString(R.string.msg_offcar);
			break;
		case 7:
			title = DateFormat.onCNDateRemove_yyss(mMyOrderList.getAppoint_time()) + String.format(context.getString(R.string.notification_finish) , start_city,end_city);
			break;
		case 30:
			title = context.getString(R.string.msg_xiadan);
			break;
		case 1:
			title = DateFormat.onCNDateRemove_yyss(mMyOrderList.getAppoint_time()) + String
					.format(context
							.getString(R.string.notification_paidan) , start_city,end_city);
			break;

		default:

			break;
		}

		showNotification(context, title, type,order_id);

	}

	/**
	 * 显示通知
	 * 
	 * @param context
	 * @param text
	 * @param type
	 * @param order_id
	 */
	public void showNotification(Context context, String text, int type,
			String order_id) {

		// An empty text means no notification at all; callers rely on this to suppress notices
		// when parsing failed.
		if (!text.equals("")) {
			int ico = com.dranevo.api.R.drawable.ic_launcher;
			Intent i ;
			if(IsSnQiangDan.isIncludeSnQiangDanLocal(context)!=null){     //判断当前用户是否开启了抢单，开启时通知不跳转页面，使用空的Intent
				i=new Intent();          
			}else{
			
			// Type 4 opens MainActivity and type 40 opens CouponActivity. Every other type opens
			// MainActivity with extra_notification=1 and the order id, clearing activities above
			// it.
			switch (type) {
			case 4:
				i = new Intent(context, MainActivity.class);
				break;
			case 40:
				i = new Intent(context, CouponActivity.class);
				break;
			default:
				i = new Intent(context, MainActivity.class)
						.putExtra("extra_notification", 1).putExtra(
								"extra_notification_orderid", order_id);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				break;
			}
			}

			// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
			// PendingIntent, and the latest call's extras replace earlier ones.
			PendingIntent pending = PendingIntent.getActivity(context, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The ticker text is the app name, a colon, then the message text; the expanded view
			// shows them separately.
			CharSequence tishi = context.getString(com.dranevo.api.R.string.app_name) + ":"
					+ text;
			long when = DateFormat.getTime();

			Notification notification = new Notification(ico, tishi, when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;

			notification.setLatestEventInfo(
					context,
					context.getString(com.dranevo.api.R.string.app_name), text, pending);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Because the id is fixed at 3, each new notification replaces the previous one
			// instead of stacking.
			notificationManager.notify(3, notification);
		}

	}


	/**
	 * 广播进本地Activity或者FragmentActivity
	 */
	public void sendBroadcast(Context context, int type, String json, String jb) {
		Intent intent = new Intent();
		intent.setAction("CLIENT_MSG");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		// "json" is the full outer message (null for type 4), "type" is the message type and
		// "jmsg_data" is the inner data string.
		intent.putExtra("json", json);
		intent.putExtra("type", type);
		intent.putExtra("jmsg_data", jb);
		context.sendBroadcast(intent);
	}

	public MsgBroadcastReceiver mMsgBroadcastReceiver;

	public Online() {

		// The receiver is created once per instance; registerReceiver and unregisterReceiver must
		// be called on the same Online object. Unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		mMsgBroadcastReceiver = new MsgBroadcastReceiver();
		
	}

	public void registerReceiver(Context mcontext) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("CLIENT_MSG");
		filter.setPriority(Integer.MAX_VALUE);
		// From API 33 the receiver is registered as not exported, so it receives only broadcasts
		// from this app; older versions use the two-argument overload.
		if (Build.VERSION.SDK_INT >= 33)
			mcontext.registerReceiver(mMsgBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			mcontext.registerReceiver(mMsgBroadcastReceiver, filter);
	}

	public void unregisterReceiver(Context mcontext) {
		mcontext.unregisterReceiver(mMsgBroadcastReceiver);
	}

	/**
	 * The ordering-table row is read on a thread-pool thread, and the decision is made in
	 * onPostExecute on the main thread.
	 */
	private void onisFindOrdering(final MyOrderingDB db_myordering,final int type,final Msgs.Data msgs_data,final JSONObject data, final String jmsg_data){
	
		
		AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
			MyOrderList mMyOrderList;

			@Override
			protected Void doInBackground(Void... arg0) {
				 mMyOrderList =db_myordering.onReadDB_ing( msgs_data.getOrder_id());

				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				// A row without an appoint time counts as not found locally. MyOrderingTask is
				// then started with the message, and its result returns through
				// onOrderingFinishToMessage; otherwise the notification and broadcast happen here.
				if(mMyOrderList.getAppoint_time() == null){
					LogUtils.e("","找不到订单");
					MyOrderingTask.getInstance(context,type,jmsg_data,data);
					// The listener is set through a static setter after getInstance, so it points
					// at whichever Online instance called last.
					MyOrderingTask.setOnOrderingFinishToMessageListener(Online.this);
					
				}else{
					setTitle(context, type,mMyOrderList,msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
				}
				
				super.onPostExecute(result);
			}
			
		};
		
		mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	
	}

	/**
	 * Mirrors onisFindOrdering, but reads MyOrderDB through onReadDB and, when the appoint time is
	 * missing, starts MyOrderTask with MyOrderActivity.num_all2.
	 */
	private void onisFindOrder(final MyOrderDB db_myorder,final int type,final Msgs.Data msgs_data,final JSONObject data, final String jmsg_data){
		

		AsyncTask<Void, Void, Void> mAsyncTask2 = new AsyncTask<Void, Void, Void>() {
			MyOrderList mMyOrderList2;

			@Override
			protected Void doInBackground(Void... arg0) {
				mMyOrderList2 =db_myorder.onReadDB( msgs_data.getOrder_id());

				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if(mMyOrderList2.getAppoint_time() == null){
					MyOrderTask.getInstance(context, MyOrderActivity.num_all2,type,jmsg_data,data);
					MyOrderTask.setOnOrderFinishToMessageListener(Online.this);	
				}else{
					setTitle(context, type,mMyOrderList2,msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
				}
				
				super.onPostExecute(result);
			}
			
		 
		};
		
		mAsyncTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	
		
	}
	
	@Override
	public void onOrderingFinishToMessage(final ArrayList<MyOrderList> list ,final int type,final String jmsg_data,final JSONObject data) {
		
		// A null list or null jmsg_data ends the callback silently. The list's contents are not
		// inspected; the order is read again from MyOrderingDB instead.
		if(list !=null&&jmsg_data !=null){
			final Msgs.Data msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
					jmsg_data.toString());
			
			AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
				MyOrderList mMyOrderList;
				@Override
				protected Void doInBackground(Void... arg0) {
					
					MyOrderingDB db_myordering = new MyOrderingDB();
					 mMyOrderList =db_myordering.onReadDB_ing( msgs_data.getOrder_id());
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					// The found check is not repeated here, so this path always posts and
					// broadcasts and never starts another fetch.
					setTitle(context, type,mMyOrderList,msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
					super.onPostExecute(result);
				}
				
				
			};
			
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public void onOrderFinishToMessage(final ArrayList<MyOrderList> list,final int type,final String jmsg_data,final JSONObject data) {
		// Reached after MyOrderTask finishes. Like the ordering callback, it re-reads the order
		// through MyOrderingDB.onReadDB_ing, then builds the title and broadcasts on the main
		// thread.
		if(list !=null&&jmsg_data !=null){
			final Msgs.Data msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
					jmsg_data.toString());
			
			AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
				MyOrderList mMyOrderList;
				@Override
				protected Void doInBackground(Void... arg0) {
					
					MyOrderingDB db_myordering = new MyOrderingDB();
					 mMyOrderList =db_myordering.onReadDB_ing( msgs_data.getOrder_id());
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					setTitle(context, type,mMyOrderList,msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
					super.onPostExecute(result);
				}
				
				
			};
			
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
