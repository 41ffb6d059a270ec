/*
 * Holds the server addresses, ports and platform settings the client connects with, chosen once in
 * the constructor by a switch on Env. getInstance lazily builds and then reuses one shared Config,
 * and SDK.login reads IP and PORT from it. Building a Config also sets the static LogUtils.isDebug
 * flag, so each construction changes logging for the whole app.
 */
package com.dranevo.api.sdk;

import com.dranevo.api.util.LogUtils;

public class Config {


	
	public static int APP;
	public static String APP_STYPE="android_passenger";
	/**
	 * Package-private; SDK.login passes it as one of the login arguments.
	 */
	static String DEFAULT = "test0001";
	
	public static int UP_LOG_MAX_LINE=200; //记录log的条数
	public static String CITY = ""; //用户选择的城市
	
	/**
	 * ENV说明//0:开发环境 
				//1:测试环境 
				//2:线上环境 
				//3:线上环境调试：线上官方
				//4:线上环境调试:预上线：官方
				//5:线上环境调试:线上：官方
	 * **/
	public int Env = 2;
	
	/**
	 * Each case fills only some of these; any it skips keeps its empty string or 0, e.g. Env 2
	 * leaves BASE2_URL to BASE5_URL empty.
	 */
	public String BASE_URL = "";
	public String BASE2_URL = "";
	public String BASE3_URL = "";
	public String BASE4_URL ="";
	public String BASE5_URL ="";
	public String IP = "";
	public int PORT = 0;
	public String USER_HELP_API="";
	public String ACCOUNT_API = "";

	public String APP_PLATFORM = "";
	/**
	 * Set only for Env 1 and 2.
	 */
	public String kEY = "";
	public String BASE_ACCOUNT_URL="";
	/**
	 * Package-private and separate from SDK.VER, which is the value login sends.
	 */
	String VER = "1.0";
	
	public int APP_ACCOUNT_PASSANGER = 0;
	public int APP_ACCOUNT_DRIVER = 1;
	
	public int APP_PLATFROM_DRIVER = 2;
	public int APP_PLATFROM_PASSANGER = 0;	
	public int APP_PLATFROM_DRIVER_PORT = 3;	
	
	
	public int APP_PLATFROM_OFFICIAL_PASSANGER = 1001;	
	public int APP_PLATFROM_OFFICIAL_DRIVER = 1002;	
	
	public int SERVICE_TYPE_PULL = 10;
	public int SERVICE_TYPE_UP_GPS = 30;
		
	public boolean DEBUG_FLAG=true;
	
	/**
	 * Assigned on the first getInstance call; calling new Config() directly builds another
	 * instance without replacing this one.
	 */
	public static Config ins;
	public static Config getInstance() {
		if (ins == null) {
			ins = new Config();
		}
		return ins;
	}

	public Config() {

		// Env is already 2 here because field initializers run before this body, so change its
		// initializer to switch environments; a value with no matching case leaves every address
		// empty and LogUtils.isDebug untouched.
		switch (Env) {
		
		// Cases 0 to 2 use one APP_PLATFORM value with a single BASE_URL plus account and pay
		// addresses; cases 3 to 6 use "official" with five base URLs instead.
		case 0:
			BASE_URL = "http://203.0.113.10:8080/api/";
			IP = "203.0.113.20";
			PORT = 43000; //开发测试
			ACCOUNT_API = "http://devaccount.taxi-one.example:10880?uid=";
			APP_PLATFORM = "bbx";

			LogUtils.isDebug = true;
			
			BASE_ACCOUNT_URL = "http://192.168.9.233:6060/paymanage-web/";
			break;
		case 1:
			BASE_URL = "http://203.0.113.20:8080/api/";
			IP = "203.0.113.20";
			PORT = 23000;
			ACCOUNT_API = "http://testaccount.taxi-one.example:10890?uid="; // 测试
			APP_PLATFORM = "bbx";
			
			BASE_ACCOUNT_URL = "http://203.0.113.30:6060/paymanage-web/";
			kEY="TEST_PAY_KEY_PLACEHOLDER";
			
			USER_HELP_API = "http://203.0.113.20:10890/usagevetical/index";
			
			LogUtils.isDebug = true;
			break;
			
		case 2:
			BASE_URL = "http://api.taxi-one.example:80/api/";
			IP = "dispatch.taxi-one.example";
			PORT = 13000;
			ACCOUNT_API = "http://onlineaccount.taxi-one.example:10880?uid=";
			APP_PLATFORM = "bbx";

			BASE_ACCOUNT_URL = "http://p.taxi-one.example:80/paymanage-web/";

			kEY="PAY_KEY_PLACEHOLDER";
			
			USER_HELP_API = "http://onlineaccount.taxi-one.example:10880/usagevetical/index";

			// Only this case turns debug logging off.
			LogUtils.isDebug = false;
			break;
			
			
		case 3:
			BASE_URL = "http://203.0.113.10:12580/";
			BASE2_URL = "http://203.0.113.10:18203/";
			BASE3_URL = "http://203.0.113.20:45678/";
			BASE4_URL = "http://203.0.113.10:23333/";
			BASE5_URL = "http://203.0.113.10:8080/api/";
		
			IP = "203.0.113.20";
			PORT = 43000; //开发测试
			ACCOUNT_API = "http://devaccount.taxi-one.example:10880?uid="; // 开发
			APP_PLATFORM = "official";

			LogUtils.isDebug = true;
			break;
			
		case 4:
			BASE_URL = "http://bc.taxi-two.example:12581/";
			BASE2_URL = "http://tcapi.taxi-two.example:18204/";
			BASE3_URL = "http://orgapi.taxi-two.example:45678/";
			BASE4_URL = "http://203.0.113.10:23334/";
			BASE5_URL = "http://203.0.113.20:8080/api/";
		
			IP = "203.0.113.20";
			PORT = 23000;
			ACCOUNT_API = "http://devaccount.taxi-one.example:10880?uid="; // 开发
			APP_PLATFORM = "official";

			LogUtils.isDebug = true;
			break;	
						
		case 5:
			BASE_URL = "http://basecenter.taxi-two.example:12580/";
			BASE2_URL = "http://tc.taxi-two.example:18203/";
			BASE3_URL = "http://orgapi-pro.taxi-two.example:45678/";
			BASE4_URL = "http://midapi.taxi-two.example:23333/";
			BASE5_URL = "http://api.taxi-one.example:80/api/";
			IP = "dispatch.taxi-one.example";
			PORT = 13000;
			ACCOUNT_API = "http://devaccount.taxi-one.example:10880?uid=";
			APP_PLATFORM = "official";

			LogUtils.isDebug = true;
			break;	
		case 6:
			// Case 6 points every base URL except BASE5_URL, and the socket IP, at one host.
			BASE_URL = "http://203.0.113.40:12580/";
			BASE2_URL = "http://203.0.113.40:18203/";
			BASE3_URL = "http://203.0.113.40:45678/";
			BASE4_URL = "http://203.0.113.40:23333/";
			BASE5_URL = "http://api.taxi-one.example:80/api/";
			IP = "203.0.113.40";
			PORT = 13000;
			ACCOUNT_API = "http://devaccount.taxi-one.example:10880?uid=";
			APP_PLATFORM = "official";

			LogUtils.isDebug = true;
			break;	
		}
	}

}
