/*
 * Static, application-wide settings and flags that any code reads and writes directly. A few
 * helpers test the chosen city, or the province and city saved from location lookups in shared
 * preferences.
 */
package com.dranevo.taxi.client.Bean;

import android.content.Context;
import android.os.Environment;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.util.SharedPreEncryptUtil;

/**
 * 全局的设置与状态
 */
public class Value {

	/** “现在”出发的时间标记，下单时按当前时间发送 */
	public static String now_time = "现在出发";

	/** 应用在前台时为 true */
	public static boolean isActive = false;

	/** 账号失效后为 true，登录后恢复 false */
	public static boolean isUnSDK = false;

	/** 客服电话，服务器下发后替换 */
	public static String TEL_KF = "4000000000";

	/** 登录后需要获取的图片地址 */
	public static String need_fetch_pic = "";

	/** 同时进行中的订单上限 */
	public static int maxorder = 3;

	/** 感谢费选择的最大值 */
	public static int ThanksFeeMax = 20;

	/** 更新方式：0 自己的检查，1、2 两种更新 SDK */
	public static int isMode = 0;

	/** 日志目录，以分隔符结尾 */
	public static String BBX_PATH = Environment.getExternalStorageDirectory().getPath() + "/taxiclient/";

	/** 长连接日志文件 */
	public static String SDK_PATH = BBX_PATH + "clientsdklog.log";

	/** 选择的城市是成都 */
	public static boolean isChengDu() {
		// This is a substring match, so any city name containing the text counts. A null CITY
		// yields false instead of throwing.
		return Config.CITY != null && Config.CITY.contains("成都");
	}

	/** 定位在新疆 */
	public static boolean isLocationXinJiang(Context context) {
		// Falls back to an empty default when nothing has been saved, so the check stays false
		// until a location is stored.
		return SharedPreUtil.getStringValue(context, SharedPreEncryptUtil.locationprovince, "").contains("新疆");
	}

	/** 定位在四川 */
	public static boolean isLocationSichuan(Context context) {
		return SharedPreUtil.getStringValue(context, SharedPreEncryptUtil.locationprovince, "").contains("四川");
	}

	/** 定位在呼和浩特 */
	public static boolean isLocationHuhehaote(Context context) {
		// Reads the saved city key, unlike the two helpers above, which read the province.
		return SharedPreUtil.getStringValue(context, SharedPreEncryptUtil.locationcity, "").contains("呼和浩特");
	}
}
