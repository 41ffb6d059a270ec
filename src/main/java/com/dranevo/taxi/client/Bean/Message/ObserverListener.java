package com.dranevo.taxi.client.Bean.Message;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;

import org.json.JSONObject;

/**
 * Callback for request results, numbered notifications and parsed push messages.
 */
public interface ObserverListener {
	
	public enum DATA_STATUS{
		SUCCESS,FAIL, TIMEOUT,ERROR
	}
	
	/**
	 * Names the request a result belongs to. Each comment gives the call name, then the
	 * onNotifyData arguments in order: status, response code, data.
	 */
	public enum DATA_TYPE{
		TOKEN,//token获取  stauts,responseCode,null
		VERSION,//get_version  stauts,responseCode,返回类
		COUPONCOUNT,//get_user_getDiDiCouponCount  stauts,responseCode,返回类
		ACTIVITY,//user_active stauts,responseCode,返回类
		COUPONUSABLE,//user_coupon_usable stauts,responseCode,返回类
		USER,//user_user_get stauts,responseCode,返回类
		PRICE,//user_user_setPayPrice stauts,responseCode,返回类
		PRICEALL,//user_user_setPayPriceAll stauts,responseCode,返回类
		ORDERSUBMIT,//user_order_submit stauts,responseCode,返回类
		LINE,//user_get_line stauts,responseCode,返回类
		ORDERING,//user_order_ing stauts,responseCode,返回类
		CANCELREASON,//user_get_cancel_reason stauts,responseCode,返回类
		CANCEL,//user_order_cancel stauts,responseCode,返回类
		ADDTHANKS,//user_order_addThanks stauts,responseCode,返回类
		LOCATIONINFO,//user_order_get_locationInfo stauts,responseCode,返回类
		NEARBYDRIVERAR,//user_call_nearbyDriverArray stauts,responseCode,返回类
		WAIT,//user_callphone_wait stauts,responseCode,返回类
		PUSHSTATUS,//user_callphone_pushStatus stauts,responseCode,返回类
		SHAREDETAIL,//user_share_share_detail stauts,responseCode,返回类
		ORDERDETAIL,//user_order_detail_get stauts,responseCode,返回类
		CARTYPE,//user_get_carType stauts,responseCode,返回类
		TUIJIAN,//user_order_getRecommendOrderCount 友荐里的数据
		METEREDFEE,//user_order_getMeteredFee 实时计费数据
		LASTPRICE//user_last_price
	}

	/**
	 * data is null for TOKEN. For the other types it is the returned object, to be cast according
	 * to contentType.
	 */
	public void onNotifyData(DATA_STATUS contentStatus,DATA_TYPE contentType,int response,Object data);
	
	public void onNotify(int what,Object data);
	
	public void onNotify(int type, JSONObject msgs, Msgs.Data msgs_data);

}
