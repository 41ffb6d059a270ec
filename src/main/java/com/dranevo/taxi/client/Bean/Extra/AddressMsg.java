/*
 * Constants for address handling: string keys for extras, two boolean flag values, and int codes
 * for the contexts an address is picked in.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface AddressMsg {
	public static final String extra_is_detail = "extra_is_detail";//是否根据从查看详情过来
	
	public static final String extra_incity = "extra_incity";
	
	public static final boolean INCITY = true; //true ：起点判断在本城市内
	
	public static final String extra_inkj = "extra_inkj";
	
	public static final boolean ISKJ = true; //true 起点不能是快捷
	
	public static final String extra_city = "extra_city";
	public static final String extra_cityopend = "extra_cityopend";
	public static final String extra_editaddress = "extra_editaddress";
	
	public static final String extra_address_name = "address_name";
	public static final String extra_address_address = "address_address";
	public static final String extra_address_city = "address_city";
	public static final String extra_address_longitude ="address_longitude";//经度
	public static final String extra_address_latitude = "address_latitude";//纬度
	public static final String extra_address_isRecommend = "address_isRecommend";//是否是推荐点
	
	/**
	 * The five codes are distinct values from 1 to 5, so a single int identifies which of the
	 * main-page, change-order or saved-address slots is meant, and adding a context needs a new
	 * unused value.
	 */
	public static final int ADDRESS_START_MAIN = 1;// 主页起点
	public static final int ADDRESS_END_MAIN = 2;// 主页终点
	public static final int ADDRESS_START_CHANGE = 3;// 改单起点
	public static final int ADDRESS_END_CHANGE = 4;// 改单终点
	public static final int ADDRESS_COLLECT = 5;// 收藏地址

}
