/*
 * Dispatches incoming GMsg notifications and pages offline messages in from the server. A
 * login-status change sets LoginService.SDKlogin and either starts paging or retries login.
 * getOfflineMessage requests one page from the stored start_id and records its sn in sn_list; a
 * reply with a listed sn is stored in JmsgDB off the main thread, start_id is advanced and the
 * next page requested until maxid is passed, then start_id returns to 0 and code 10000 is
 * broadcast.
 */
package com.dranevo.taxi.client.Bean.Message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMesssage {

	public static MyMesssage mInstance;
	public static MyMesssage getInstance() {
		mInstance = null;
		if (mInstance == null) {
			mInstance = new MyMesssage();
		}
		return mInstance;
	}
	
	
	private String sn = "push_offline";
	public static String sn_position = "push_position";
	/**
	 * Static, so an sn recorded by any instance is recognized by every other; a reply counts as an
	 * offline page only if its sn is listed here.
	 */
	private static List<String> sn_list = new ArrayList<String>();
	/**
	 * Page size, sent as count and used to round start_id up to the next page boundary.
	 */
	private int offline_num = 10;
	public void onAllMessage(final Context context, GMsg notify, String uid,final String token) {

		final Online mOnline = new Online();
		LogUtils.e("", "有消息");
		switch (notify.type) {

		case GMsg.NOTIFY_TYPE_LOGIN_STATUS_CHANGE:
			// Status 2 marks the SDK as logged in and starts paging; any other status stops
			// LoginService and calls login again.
			if (notify.stauts == 2) {
				LoginService.SDKlogin = true;
				LogUtils.e("bbx", "SDK登陆成功");
				getOfflineMessage(uid, context);
			} else {
				LoginService.SDKlogin = false;
				LogUtils.e("bbx", "SDK登陆失败");
				context.stopService(new Intent(context, LoginService.class));
				SDK.ins.login(uid, token);
			}
			break;

		case 10000:
			mOnline.onOnline(context, (JSONObject) notify.data);
			break;

		default:
			break;
		}
		
		
		// 离线消息处理
		try {
			// Runs for every notification after the switch; data without an sn throws
			// JSONException and goes to the catch below.
			final JSONObject j = (JSONObject) notify.data;
			if (sn_list.contains(j.getString("sn"))) {
				LogUtils.e("offline", "离线消息：" + notify.data);
				// 添加到消息盒子

				final JSONObject jsmg_json = j.getJSONObject(GMsg.msg_jmsg);
				final JSONArray msgs = jsmg_json.getJSONArray(GMsg.msg_msgs);
				if (msgs != null) {
					final JmsgDB db_jmsg = new JmsgDB();
					// Parsing, storage and processing run on the thread pool; onPostExecute runs
					// on the main thread only after the whole page is done, so the next page is
					// requested after this one is stored.
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... arg0) {
							try {
								for (int i = 0; i < msgs.length(); i++) {
									// A failure on one entry is swallowed so the remaining entries
									// of the page are still stored.
									try {

									JSONObject jo = new JSONObject(msgs.get(i)
											.toString());
									JSONObject jmsg_data = new JSONObject(jo
											.getString(GMsg.msg_data));
									Msgs.Data msgs_data = (com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs.Data) new JsonBuild()
											.getData(Msgs.Data.class,
													jmsg_data.toString());
									String order_id = msgs_data.getOrder_id();
									String time = DateFormat.getTime(Long
											.parseLong(jo
													.getString(GMsg.msg_time)));
									int type = jo.getInt(GMsg.msg_type);
									db_jmsg.onWrite(order_id, time, type,
											jo.toString());
									try {
										mOnline.onProcessingMessage(context,
												type, jmsg_data.toString(),
												false, (JSONObject) notify.data);
									} catch (Exception e) {

									}
									} catch (Exception e) {

									}
								}
								return null;
							} catch (Exception e) {
								return null;
							}
						}

						@Override
						protected void onPostExecute(Void result) {
							try {
								String start_id = new JSONObject(msgs.get(msgs.length() - 1).toString()).getString("id");

								// Rounds up to the next multiple of offline_num: last id 23 gives
								// 23/10 = 2 and next = 30; last id 30 gives next = 40.
								int yeshu = Integer.parseInt(start_id)/offline_num;
								int next = (yeshu+1)*offline_num;
								SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.start_id, String.valueOf(next));
								String maxid = jsmg_json.getString("maxid");
								// With maxid 45 and last id 23, another page is requested from 30;
								// once the last id exceeds maxid, paging stops.
								if (Long.parseLong(maxid) >= Long.parseLong(start_id)) {
									getOfflineMessage(uid, context);
								} else {
									SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.start_id, String.valueOf(0));
									LogUtils.e("offline", "离线消息完成");
									mOnline.sendBroadcast(context,
											10000, null, null);
								}

							} catch (Exception e) {
								// Any failure here, such as an empty page or a non-numeric id,
								// ends paging the same way as passing maxid.
								SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.start_id, String.valueOf(0));
								LogUtils.e("offline", "离线消息完成");
								mOnline.sendBroadcast(context,
										10000, null, null);
							}
							super.onPostExecute(result);
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}

		} catch (JSONException e) {
			// Completion is broadcast first; start_id is reset to 0 only if the data does contain
			// a jmsg object, since a missing one throws before the reset.
			try {
				LogUtils.e("offline", "离线消息完成");
				mOnline.sendBroadcast(context, 10000, null, null);

				JSONObject j = (JSONObject) notify.data;
				j.getJSONObject(GMsg.msg_jmsg);
				SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.start_id, String.valueOf(0));
			} catch (Exception ee) {

			}
		}

		// 广播附近车辆位置消息
		try
		{
		JSONObject j = (JSONObject) notify.data;
		// Failures here are ignored, so notifications without an sn simply skip this broadcast.
		if (j.getString("sn").startsWith(sn_position)) {
			mOnline.sendBroadcast(context, 100, j.toString(), null);
		}
		}
		catch(Exception e)
		{
			
		}
	
	}
	
	
	

	public void getOfflineMessage(String uid, Context context){
		String start_id = SharedPreUtil.getStringValue(context, SharedPreEncryptUtil.start_id, "0");
		LogUtils.e("offline", String.valueOf(Integer.parseInt(start_id)));
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("cmd", 3);
			jsonObject.put("uid", uid);
			jsonObject.put("start_id", Integer.parseInt(start_id));
			jsonObject.put("count", offline_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The sn is added to sn_list before the request is sent, so the reply is already
		// recognized when onAllMessage receives it.
		String sn_string = sn + "_" + new Date().getTime();
		sn_list.add(sn_string);
		SDK.ins.mClient.request(uid, sn_string, 10,
				jsonObject.toString());
	}
	
}
