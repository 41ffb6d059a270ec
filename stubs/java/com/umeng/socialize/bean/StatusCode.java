// Stand-in for the Umeng share SDK's StatusCode.
package com.umeng.socialize.bean;

public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
	public static final int ST_CODE_ERROR_CANCEL = 40000;
}
