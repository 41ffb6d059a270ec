/*
 * Static entry points that each build one task from the Task package with the given arguments and
 * call its request() straight away. Callers can start a request in one line without keeping the
 * task. Every method passes the calling Activity to its task, and the task class decides what is
 * sent and how results come back. requestNearByDriver is the only method with a condition: it
 * first checks the network.
 */
package com.dranevo.taxi.client.Util;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.dranevo.api.sdk.model.passanger.CouponUsableBulid;
import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.model.passanger.PriceBuild;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Task.CancelReasonListTask;
import com.dranevo.taxi.client.Task.CouponCountTask;
import com.dranevo.taxi.client.Task.MyActivityTask;
import com.dranevo.taxi.client.Task.MyAddThanksTask;
import com.dranevo.taxi.client.Task.MyCancelTask;
import com.dranevo.taxi.client.Task.MyCarTypeTask;
import com.dranevo.taxi.client.Task.MyCouponUsableTask;
import com.dranevo.taxi.client.Task.MyLastPriceInfoTask;
import com.dranevo.taxi.client.Task.MyLineTask;
import com.dranevo.taxi.client.Task.MyLocationInfoTask;
import com.dranevo.taxi.client.Task.MyMeteredFeeTask;
import com.dranevo.taxi.client.Task.MyNearByDriverTask;
import com.dranevo.taxi.client.Task.MyOrderSubmitTask;
import com.dranevo.taxi.client.Task.MyOrderWaitTask;
import com.dranevo.taxi.client.Task.MyPriceAllTask;
import com.dranevo.taxi.client.Task.MyPriceTask;
import com.dranevo.taxi.client.Task.MyPushStatusTask;
import com.dranevo.taxi.client.Task.MyShareDetailTask;
import com.dranevo.taxi.client.Task.MyTuiJianTask;
import com.dranevo.taxi.client.Task.MyUserTask;
import com.dranevo.taxi.client.Task.OrderDetailTask;

import java.util.List;

public class RequestUtils {
	/**
	 * Only the Activity is needed here; CouponCountTask builds the whole request itself.
	 */
	public static void requestCouponCount(Activity context){
		new CouponCountTask(context).request();
	}
	
	public static void requestActivity(Activity context,String city){
		new MyActivityTask(context,city).request();
	}
	
	/**
	 * The usable-coupon query is passed as a prebuilt CouponUsableBulid, so the caller fills in
	 * its fields before calling.
	 */
	public static void requestCouponUsable(Activity context,CouponUsableBulid mCouponUsableBulid){
		new MyCouponUsableTask(context,mCouponUsableBulid).request();
	}
	
	public static void requestInfo(Activity context){
		(new MyUserTask(context)).request();
	}
	
	/**
	 * view_id and citype are forwarded to MyPriceTask unchanged. The same pair is also passed
	 * through by requestPriceAll, requesCarType and requesMeteredFee.
	 */
	public static void requestPrice(Activity context,PriceBuild mPriceBuild,int view_id,MainAttribute.CjType citype){
		(new MyPriceTask(context, mPriceBuild, view_id,citype)).request();
	} 
	
	/**
	 * Takes a list of Elements with a single appoint_time shared by all of them, unlike
	 * requestPrice, which takes one PriceBuild.
	 */
	public static void requestPriceAll(Activity context,List<Elements> elements,String appoint_time,int view_id,MainAttribute.CjType citype){
		(new MyPriceAllTask(context, elements, appoint_time, view_id,citype)).request();
	}
	
	/**
	 * The order itself is sent as a prebuilt OrderSubmitBuild.
	 */
	public static void requestOrderSubmit(Activity context,OrderSubmitBuild mOrderSubmitBuild){
		(new MyOrderSubmitTask(context, mOrderSubmitBuild)).request();
	}
	
	/**
	 * isShow goes to MyLineTask as it is given.
	 */
	public static void requestLine(Activity context,boolean isShow){
		(new MyLineTask(context,isShow)).request();
	}
	
	public static void requestCancelReasonList(Activity context){
		(new CancelReasonListTask(context)).request();
	}
	
	/**
	 * The five values reach MyAddThanksTask in the same order as they are received.
	 */
	public static void requestAddThanks(Activity context,String order_id,int schedule_fee,String line_id,int order_type){
		(new MyAddThanksTask(context,order_id,schedule_fee,line_id,order_type)).request();
	}
	
	/**
	 * Only the order id is needed to build the cancel task.
	 */
	public static void requestCancel(Activity context,String order_id){
		(new MyCancelTask(context,order_id)).request();
	}
	
	/**
	 * The coordinates are passed lng first and then lat. requesTuiJian takes them the other way
	 * round, lat before lng, and as strings.
	 */
	public static void requestLocationInfo(final Activity context,double lng,double lat,String province,String city){
		(new MyLocationInfoTask(context,lng,lat,province,city)).request();
	}
	
	/**
	 * Connectivity is checked first. When NetworkDetector.detect returns false, no task is created
	 * and the caller is not told.
	 */
	public static void requestNearByDriver(Activity context,String order_id,String line_id,double lng,double lat,double max_distance,boolean is1or2){
		if(NetworkDetector.detect(context)){
			(new MyNearByDriverTask(context,order_id,line_id,lng,lat,max_distance,is1or2)).request();
		}
	}
	
	/**
	 * Builds the wait task from the order id alone.
	 */
	public static void requestWait(Activity context,String order_id){
		(new MyOrderWaitTask(context,order_id)).request();
	}
	
	/**
	 * The push-status request needs both the order id and the line id.
	 */
	public static void requesPushStatus(Activity context,String order_id,String line_id){
		(new MyPushStatusTask(context, order_id, line_id)).request();
	}
	
	/**
	 * share_type is forwarded to MyShareDetailTask unchanged.
	 */
	public static void requesShareDetail(Activity context,String share_type){
		(new MyShareDetailTask(context, share_type)).request();
	}
	
	/**
	 * Fetches the details for a single order id.
	 */
	public static void requesOrderDetail(Activity context,String order_id){
		(new OrderDetailTask(context, order_id)).request();
	}
	
	/**
	 * start and end are map LatLng points, and isCity, view_id and citype go to MyCarTypeTask
	 * unchanged.
	 */
	public static void requesCarType(Activity context, int order_type,LatLng start,LatLng end, String line_id,boolean isCity,int view_id,MainAttribute.CjType citype) {
		(new MyCarTypeTask(context, order_type, start, end, line_id, isCity,view_id,citype)).request();
	}
	
	public static void requesTuiJian(Activity context,String lat,String lng,boolean isCity) {
		(new MyTuiJianTask(context, lat, lng, isCity)).request();
	}
	
	/**
	 * Takes the chosen CarData and an int distance, together with id and type and the view_id and
	 * citype pair.
	 */
	public static void requesMeteredFee(Activity context, CarData data,int id,int type,int distance,int view_id,MainAttribute.CjType citype) {
		(new MyMeteredFeeTask(context, data, id, type, distance,view_id,citype)).request();
	}
	
	/**
	 * Like requesPushStatus, this builds its task from an order id and a line id.
	 */
	public static void requesLastPriceInfo(Activity context,String order_id,String line_id) {
		(new MyLastPriceInfoTask(context, order_id, line_id)).request();
	}
}
