/*
 * Constants for the main screen: message codes 1 to 6 for three kinds, each in a main and a change
 * variant, a notification id, and extra keys with their boolean and int values.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface MainMsg {

	public static final int MESSAGE_MAIN_KJ = 1;
	public static final int MESSAGE_MAIN_PC = 2;
	public static final int MESSAGE_MAIN_BC = 3;
	public static final int MESSAGE_CHANGE_KJ = 4;
	public static final int MESSAGE_CHANGE_PC = 5;
	public static final int MESSAGE_CHANGE_BC = 6;

	public static final int NOTIFICATION_MAIN = 1;
	public static final String extra_notification = "extra_notification";
	public static final String extra_notification_orderid = "extra_notification_orderid";

	public static final String extra_login = "extra_login";
	public static final boolean LOGIN_SUCCESS = true;

	public static final int INTENT_LOGIN = 1;

	public static final String extra_success = "extra_success";

	/**
	 * INTENT_QUIT and INTENT_LOGIN both equal 1, so the value alone cannot tell them apart.
	 */
	public static final int INTENT_QUIT = 1;

	public static final String extra_quit = "extra_quit";
	public static final String extra_load = "extra_load"; // 是否需要加载界面

	public static final String extra_viewpageId = "extra_viewpageId";
	public static final String extra_message = "extra_message";

}
