/*
 * Turns a message broadcast into a call to Publisher. It reads a type, an optional JSON string and
 * optional message data from the intent extras, then publishes whatever could be parsed.
 */
package com.dranevo.taxi.client.Listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.Message.Publisher;

import org.json.JSONObject;

public class MsgBroadcastReceiver extends BroadcastReceiver {

	public static final String TAG = "CLIENT_MSG";
	public static final String MSG_JSON = "json";
	public static final String MSG_TYPE = "type";
	public static final String MSG_DATA = "jmsg_data";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			intent.getAction();
			String json = intent.getStringExtra(MSG_JSON);
			// A missing type extra arrives as -1. A missing json extra leaves jb null.
			int type = intent.getIntExtra(MSG_TYPE, -1);
			String jmsg_data = intent.getStringExtra(MSG_DATA);
			JSONObject jb = null;
			if (json != null) {
				jb = new JSONObject(json);
			}
			Msgs.Data msgs_data = null;
			if (jmsg_data != null) {
				// If the data fails to parse, msgs_data stays null and the message is still
				// published with its type and JSON.
				try {
					msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,
							jmsg_data.toString());
				} catch (Exception e) {

				}

			}
			Publisher.getInstance().publish(type, jb, msgs_data);
		} catch (Exception e) {
			// Malformed JSON in the json extra ends up here, so nothing is published for that
			// broadcast.
			Log.e(TAG, "Failed to handle message broadcast", e);
		}
	}
}
