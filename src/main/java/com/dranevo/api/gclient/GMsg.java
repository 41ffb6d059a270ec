/*
 * Wraps one incoming push message: the constructor keeps the raw text, parses it as JSON and
 * exposes the event type, a status read only for one event, and the parsed object. The many int
 * constants are the event and order-action codes that these numbers are compared against, and the
 * msg_* strings are the JSON key names. Parse errors are swallowed, so a partly filled object can
 * come back.
 */
package com.dranevo.api.gclient;

import org.json.JSONObject;

public class GMsg {

	/**
	 * Event code from the evtype key; stays 0 if parsing fails before it is set, which equals
	 * NOTIFY_TYPE_LOGIN_STATUS_CHANGE.
	 */
	public int type;
	/**
	 * Filled only for login status change events, from the status key; otherwise it stays 0.
	 */
	public int stauts;
	/**
	 * Holds the whole parsed JSONObject, not just the data key; null whenever parsing failed.
	 */
	public Object data;
	public String msg;
	public String code;//key code
	
	public static final int NOTIFY_TYPE_LOGIN_STATUS_CHANGE=0;
	public static final int NOTIFY_TYPE_RESOPNE=1;
	public static final int NOTIFY_TYPE_DRIVER_LOCATION=100;
	public static final int NOTIFY_TYPE_ADV_HOT=700;//热门活动广告
	public static final int NOTIFY_TYPE_ADV_NEARBY=701;//附近活动
	public static final int NOTIFY_TYPE_ADV_RECOMMEND=702;//推荐的活动
	
	public static final int NOTIFY_lOGIN_OK=2;
	public static final int NOTIFY_BE_lOGIN=4;
	public static final int OFFICAIL_AA=9999;
	public final static int SRVTYPE_PUSH=10; //消息推送
	public final static int SRVTYPE_GPS=30; //司机上传gps
	
	public static final int ONLINE_PAIDAN=1; //正常用户排单
	public static final int ONLINE_GAIPAI=3;//正常用户改派
	public static final int ONLINE_SJ_GAIPAIL=21;//司机改派
	public static final int ONLINE_DRIVERCN = 71;//司机抵达
	public static final int ONLINE_CANCEL=2;//正常用户取消
	public static final int ONLINE_KF_GAIPAIL=24;//客服完成改派后给司机指令
	public static final int ONLINE_RELOGIN=4;
	
	public static final int  ONLINE_KF_ONCAR=5; //乘客上车(客服专享)
	public static final int  ONLINE_KF_OFFCAR=6;//乘客下车(客服专享)
	public static final int  ONLINE_KF_CANCEL=20;//乘客取消(客服专享)
	
	/**
	 * Several names here share one value (81, 51, 50 and 23), so each pair matches the same code
	 * and a switch can list only one of them.
	 */
	public static final int ONLINE_KF_PAY_ONLINE=81; //司机在线支付
	public static final int ONLINE_ONTLINE_PAY_SUCC=81; //司机在线支付
	public static final int ONLINE_KF_StandBy=51;
	public static final int ONLINE_KF_STANDY=51;
	public static final int ONLINE_KF_CANCEL_StandBy=50;
	public static final int ONLINE_KF_STANDY_CANCEL=50;
	public static final int ONLINE_KF_CANCEL_ORDER=23;
	public static final int ONLINE_KF_CANCEL1=23;
	
	public static final int  ONLINE_ONCAR=5; //乘客上车司机app
	public static final int  ONLINE_OFFCAR=6;//乘客下车司机app
	
	public static final int ONLINE_BUSY=8;//司机忙碌
	public static final int ONLINE_FINISH=7;//正常结束订单
	
	
	/**
	 * Same values 5 and 6 as ONLINE_KF_ONCAR/OFFCAR and ONLINE_ONCAR/OFFCAR, so any of these names
	 * matches the same code.
	 */
	public static final int  ONLINE_ONCAR_BY_KF=5; //乘客上车(客服专享)
	public static final int  ONLINE_OFFCAR_BY_KF=6;//乘客下车(客服专享)
	
	public static final int ONLINE_KF_CHANGE=82; //客服修改价格
	public static final int ONLINE_KF_CHANGE_Order_Price=82; //客服修改价格
	public static final int ONLINE_KF_CHANGE_ORDER=83; //客服修改订单信息
	public static final int ONLINE_KF_CHANGE_PRICE=84; //客服修改预估
	public static final int ONLINE_KF_CHANGE_PRICE2=86; //乘客外勾费用接口
	/**
	 * These three repeat the values 82, 83 and 84 declared just above.
	 */
	public static final int ONLINE_CHANGE_PRICE_BY_KF=82; //客服修改价格
	public static final int ONLINE_CHANGE_ORDER_KF=83; //客服修改订单信息
	public static final int ONLINE_CHANGE_BASEPRICE_BY_KF=84; //客服修改预估
	public static final int ONLINE_DRIVER_AUTORECHARGE=85; //自动出车支付接口
					
	/**
	 * 100 is shared by these three names and by NOTIFY_TYPE_DRIVER_LOCATION.
	 */
	public static final int ONLINE_POSITION=100; //司机gps上传
	public static final int ONLINE_NEW_ORDER=100; //用户发单
	public static final int ONLINE_NEW_ORDER_TEST=100;
	public static final int ONLINE_NEW_UNPROCESSED=200; // 产生未处理订单
	public static final int ONLINE_XIADAN=202; // 抢单之后开始下单
	public static final int ONLINE_UNPROCESSED_RESULT=201; //未处理订单处理结果


	/*status checked*/
	public static final int ONLINE_ACTIVITY=100000;
	public static final int ONLINE_START=99;
	public static final int ONLINE_SNQIANGDAN=200000;
	public static final int ONLINE_SNTOQIANGDAN=70;//滴滴抢单

	public static final int ONLINE_SNTIMEOUT=25;//超时取消
	public static final int ONLINE_BG_ORDER=30;// 回溯订单

	/*PAY NOTIFY*/
	public static final int ONLINE_ENTER_COUPON=40;
	
	
	public static final int BANKINFO_NOTIFY=88;//首次推送一分钟给司机更新银行卡信息
	
	/*OFFICIAL NOTIFY*/
	public static final int ONLINE_OFFICIAL_TEXTMSG=9999;//回报测试信息
	public static final int ONLINE_OFFICIAL_PAIDAN=1101;//app端派单
	public static final int ONLINE_OFFICIAL_CANCEL=1102;//app端取消订单
	public static final int ONLINE_OFFICIAL_GAIPAIL=1103;//app端改派订单
	
	/*OFFICAL*/
	public static final int OFFICAIL_ONLINE_PAIDAN=1001;//订单生成推送
	public static final int OFFICAIL_ONLINE_CANCEL=1002;//订单取消推送
	public static final int OFFICAIL_ONLINE_GAIPAI=1003;//改派推送
	public static final int OFFICAIL_ONLINE_ONCAR=1004;//司机推送
	public static final int OFFICAIL_ONLINE_ARRIVE=1005;//订单到达推送
	public static final int OFFICAIL_ONLINE_OFFCAR=1006;//乘客下车推送
	public static final int OFFICAIL_ONLINE_FINISH=1081;//订单完成推送
	public static final int OFFICAIL_ONLINE_ROUND_TRIP=1079;//订单到达目的地排单
	public static final int OFFICAIL_ONLINE_PRICE=1080;//订单完成价格确定推送
	
	/*PASSANGER NOTIFY*/
	public static final int ONLINE_OFFICIAL_PAY=1181;//乘客支付app端
	public static final int ONLINE_OFFICIAL_COMMENT=1182;//乘客评论app端
	
	

	/**
	 * OFFLINE and NOTIFY_TYPE_ONLINE are both 10000.
	 */
	public static final	int OFFLINE=10000;
	public static final int ONLINE_ONLINE_PAY_SUCC=81; //司机在线支付
	public static final	int NOTIFY_TYPE_ONLINE=10000;
	
	/**
	 * JSON key names; they are static but not final, so assigning one changes the key every later
	 * parse uses, as the constructor reads msg_evtype and msg_status.
	 */
	public static String msg_evtype="evtype";
	public static String msg_status="status";
	public static String msg_jmsg="jmsg";
	public static String msg_cid="cid";
	public static String msg_type="type";
	public static String msg_data="data";
	public static String msg_time="time";
	public static String msg_msgs="msgs";
	public static String msg_text="text";
	public static String msg_list="list";
	public static String msg_order_id="order_id";
	public static String msg_position="position";
	public static String msg_srvtype="srvtype";
	public static String msg_code="code";
	
	
	public GMsg(String msg){
		try {
			// Assigned before parsing so the raw text is kept even when the JSON is malformed.
			this.msg=msg;
			JSONObject json = new JSONObject(msg);
			// evtype is read as a string and then parsed, so it must hold digits; for example
			// {"evtype":"0","status":"2"} gives type 0 and stauts 2.
			type=Integer.parseInt(json.getString(msg_evtype));
			// The status key is needed only for this event; other events may omit it.
			if(type==NOTIFY_TYPE_LOGIN_STATUS_CHANGE)
			stauts=Integer.parseInt(json.getString(msg_status));
			// Reached only after both parses succeed, so a non-null data means type, and stauts
			// where needed, are valid.
			data=json;
		} catch (Exception e) {
			// Bad JSON, a missing key or non-numeric text is only printed; the constructor still
			// returns normally.
			e.printStackTrace();
		}
	}
	
	
}
