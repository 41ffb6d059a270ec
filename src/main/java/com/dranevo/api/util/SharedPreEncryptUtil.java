/*
 * Holds the preference keys used across the app and stores a login Token in encrypted form.
 * putStringEncryptValue turns the token into JSON, encrypts it with SDK.aesEncrypt and writes it
 * as a string. getStringEncryptValue reads that string, decrypts it and rebuilds the Token. Both
 * methods go through the inherited string accessors, so encrypted and plain values sit side by
 * side.
 */
package com.dranevo.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 配置项的键，以及加密保存的登录凭证（与SharedPreUtil同一个文件）
 */
public class SharedPreEncryptUtil extends SharedPreUtil {
	public static final String TokenAndUid = "TokenAndUid";
	public static final String phone = "phone";
	public static final String user_name = "user_name";
	public static final String user_sex = "user_sex";
	public static final String user_code = "user_code";
	public static final String isFirstIn = "isFirstIn";
	public static final String isLoadOrder_ing = "isLoadOrder_ing";
	public static final String isMarkOnlineDialog = "isMarkOnlineDialog";
	public static final String order_type = "order_type";
	public static final String launch_page = "launch_page";
	public static final String locationcity = "locationcity";
	public static final String locationprovince = "locationprovince";
	public static final String latitude = "latitude";
	public static final String longitude = "longitude";
	public static final String start_id = "start_id";
	public static final String cancel_reason_json = "cancel_reason_json";
	public static final String weight_json = "weight_json";
	public static final String volume_json = "volume_json";
	public static final String activity_interval = "activity_interval";
	public static final String activity_show_time = "activity_show_time";

	/**
	 * 没有保存时返回null
	 */
	public static Token getStringEncryptValue(Context context, String key, String defValue) {
		// When the key is absent the plain getter returns defValue. An empty result, whether
		// stored or defaulted, gives null without attempting a decrypt.
		String value = getStringValue(context, key, defValue);
		if (TextUtils.isEmpty(value))
			return null;
		return (Token) new JsonBuild().getData(Token.class, SDK.aesDecrypt(value));
	}

	public static void putStringEncryptValue(Context context, String key, Token token) {
		// Overwrites any value under key. The token is serialized before it is encrypted, so
		// reading must decrypt first and parse second, in that order.
		putStringValue(context, key, SDK.aesEncrypt(new JsonBuild().setModel(token).getJson()));
	}
}
