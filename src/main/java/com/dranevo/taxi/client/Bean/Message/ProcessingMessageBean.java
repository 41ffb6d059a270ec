/*
 * Groups a message's type, data text and full JSON into package-private fields.
 */
package com.dranevo.taxi.client.Bean.Message;

import org.json.JSONObject;

public class ProcessingMessageBean {

	int type;

	String jmsg_data;

	JSONObject data;
}
