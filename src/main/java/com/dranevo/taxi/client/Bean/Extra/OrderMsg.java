/*
 * String keys for order extras: the order list, id and type, a change_ group that carries each
 * field of an order being changed, and keys for finished, listed and cancelled order ids.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface OrderMsg {
	public static final String extra_orderlist = "orderlist";
	public static final String extra_order_id = "order_id";
	public static final String extra_type = "type";
	
	public static final String change_order_name = "change_order_name"; // 订单名
	public static final String change_order_name2 = "change_order_name2"; // 订单名
	public static final String change_old_order_id = "change_old_order_id";
	public static final String change_order_start_name = "change_order_start_name";
	/**
	 * Start and end points travel as separate longitude and latitude keys, so a reader must fetch
	 * both values to rebuild one point.
	 */
	public static final String change_order_start_lng = "change_order_start_lng"; // 起点经度
	public static final String change_order_start_lat = "change_order_start_lat"; // 起点纬度
	public static final String change_order_end_name = "change_order_end_name";
	public static final String change_order_end_lng = "change_order_end_lng";
	public static final String change_order_end_lat = "change_order_end_lat";
	/**
	 * Volume and weight go under their own keys, apart from the message, phone, count and type
	 * keys that follow.
	 */
	public static final String change_order_volume = "change_order_volume"; // 物品体积
	public static final String change_order_weight = "change_order_weight"; // 物品重量
	public static final String change_order_message = "change_order_message";
	public static final String change_order_tel = "change_order_tel";
	public static final String change_order_tel2 = "change_order_tel2";
	public static final String change_order_numble = "change_order_numble";
	public static final String change_order_type = "change_order_type";
	/**
	 * finish_ing and finish_all are keys of their own; the numeric finish code travels separately
	 * under finish_type.
	 */
	public static final String finish_ing = "finish_ing";
	public static final String finish_all = "finish_all";
	public static final String finish_type = "finish_type"; // 0为投诉，1为继续继续提示，2为通知
	public static final String order_id_finish = "order_id_finish";
	
	public static final String lits_order_id = "lits_order_id";

	public static final String cancel_order_id = "cancel_order_id";
}
