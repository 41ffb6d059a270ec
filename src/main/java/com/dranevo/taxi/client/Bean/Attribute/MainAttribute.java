/*
 * Holds the trip form state in one shared instance that is created lazily. The state has two
 * parallel sets of start and end name, city, address and coordinates (the st_ and sn_ fields),
 * each with its own time. Alongside them sit the passenger and end contacts, seat counts,
 * messages, goods size and flight details. Methods that take a boolean isCity read or write the
 * sn_ set when it is true and the st_ set otherwise. setAttribute loads the state from a
 * MyOrderList, onRestoreAttribute resets it to defaults, onSwap exchanges start and end, and
 * onSnToCJ and onCjToSn copy one set over the other.
 */
package com.dranevo.taxi.client.Bean.Attribute;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;

/**
 * Only getInstance assigns the static main, and setAttribute, onRestoreAttribute, onSnToCJ and
 * onCjToSn write through main rather than this, so those methods expect getInstance to have run
 * first.
 */
public class MainAttribute {

	/** 乘客列表返回码 */
	public static final int REQUEST_CODE_PERSON = 10;
	/** 添加乘客列表返回码 */
	public static final int REQUEST_CODE_PERSON2 = 11;
	/** 起点返回码 */
	public static final int REQUEST_CODE_START_ADDRESS = 12;
	/** 终点返回码 */
	public static final int REQUEST_CODE_END_ADDRESS = 13;
	/** 航班动态返回码 */
	public static final int REQUEST_CODE_PLANE = 14;
	/** 留言板返回码 */
	public static final int REQUEST_CODE_MESSAGE = 15;
	/** 货物需求 返回码 */
	public static final int REQUEST_CODE_GOODS = 16;
	/** 修改真实信息返回码 */
	public static final int REQUEST_CODE_EDITNAME = 17;

	/** 开始时间 */
	private String time = Value.now_time;
	/** 市内开始时间 */
	private String time_sn = Value.now_time;

	/** 开始名称 */
	private String st_start_name = "";
	/** 市内开始名称 */
	private String sn_start_name = "";

	/** 开始城市 */
	private String st_start_city = "";
	/** 市内开始城市 */
	private String sn_start_city = "";

	/** 开始地址 */
	private String st_start_address = "";
	/** 市内开始地址 */
	private String sn_start_address = "";

	/** 结束名称 */
	private String st_end_name = "";
	/** 市内结束名称 */
	private String sn_end_name = "";

	/** 结束城市 */
	private String st_end_city = "";
	/** 市内结束城市 */
	private String sn_end_city = "";

	/** 结束地址 */
	private String st_end_address = "";
	/** 市内结束地址 */
	private String sn_end_address = "";

	/** 起点纬度 */
	private double st_start_latitude;
	/** 市内起点纬度 */
	private double sn_start_latitude;
	/** 起点经度 */
	private double st_start_longitude;
	/** 市内起点经度 */
	private double sn_start_longitude;
	/** 终点纬度 */
	private double st_end_latitude;
	/** 市内终点纬度 */
	private double sn_end_latitude;
	/** 终点经度 */
	private double st_end_longitude;
	/** 市内终点经度 */
	private double sn_end_longitude;

	/** 乘车人电话 */
	private String tel;
	/** 乘车人姓名 */
	private String name = "";
	/** 终点联系人电话 */
	private String tel2;
	/** 终点联系人姓名 */
	private String name2 = "";

	/** 留言（KJ） */
	private String message_kj = "";
	/** 留言（PC） */
	private String message_pc = "";

	/** 乘车人数 */
	private int count = 1;
	/** 包车人数 */
	private int count_bc = 1;
	/** 感谢费 */
	private int thanksfee = 0;

	/** 货物重量 */
	private int goods_weight;
	/** 货物体积 */
	private int goods_volume;

	/** 航班状态 */
	private int plane_status;
	/** 航班号码 */
	private String plane_numble;

	/**
	 * Starts true, and only setIsCBclause changes it; neither setAttribute nor onRestoreAttribute
	 * resets it.
	 */
	private boolean isCBclause = true;

	/** 是否拼车单 */
	private int is_mutiple_oncar = 0;

	/** 车辆等级 */
	public int car_level;
	/** 座位数 */
	public int seat_num;
	/** 业务类型 */
	public int business_type;
	/** 计价类型 */
	public int calc_type;
	

	/**
	 * Starts as 1 together with its name; neither setAttribute nor onRestoreAttribute touches
	 * these two fields.
	 */
	public int car_type = 1;
	public String car_type_name = "出租车";

	// =====================//
	// =========other=======//
	// =====================//
	/** 是否暂停更新监听 */
	private boolean isNoListener = false;

	/**
	 * Both flags are exchanged by onSwap() but not by onSwap(true), and both are cleared to false
	 * by setAttribute and onRestoreAttribute.
	 */
	public boolean isStartRecommend = false;
	public boolean isEndRecommend = false;
	
	public boolean isPC=true;
	
	/**
	 * Starts as PC. setAttribute sets it to PC for order type 0, BC for type 1 and SF for origin
	 * 98, and leaves it as it was for types 2 and 3. onRestoreAttribute does not reset it.
	 */
	CjType citype=CjType.PC;
	
	

	public enum CjType{
		PC,BC,SF
	} 
	
	// =====================//
	// ========LISTENER=====//
	// =====================//
	public interface OnContentFillingListener {
		public void onContentFilling();
	}

	public OnContentFillingListener mOnContentFillingListener;

	/**
	 * Holds a single listener, so a second call replaces the first one.
	 */
	public void setOnContentFillingListener(OnContentFillingListener listener) {
		mOnContentFillingListener = listener;
	}

	public void removeOnContentFillingListener(OnContentFillingListener listener) {
		mOnContentFillingListener = null;
	}

	/**
	 * The shared instance that getInstance returns and that the bulk update methods below write
	 * through.
	 */
	private static MainAttribute main;

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static MainAttribute getInstance() {
		if (main == null) {

			main = new MainAttribute();
		}
		return main;
	}

	// =====================//
	// =======CJ-TYPE=======//
	// =====================//

	public void setTime(String time, boolean isCity) {
		// true writes time_sn and false writes time; getTime reads them back with the same flag.
		if (isCity)
			time_sn = time;
		else
			this.time = time;
		onContentFilling();
	}
	
	
	
	public CjType getCjType() {
		
		return citype;
	}
	public void setCjType(CjType type) {
		citype=type;
	}
	public String getTime(boolean isCity) {
		return isCity ? time_sn : time;
	}

	public void setStartName(String name) {
		this.st_start_name = name;
		onContentFilling();
	}

	/**
	 * Changes only the name. An existing city that is non-empty and has no space, tab or hyphen is
	 * kept, because the city getters derive a city from the name only when the stored city fails
	 * that test.
	 */
	public void setStartName(String name, boolean isCity) {
		if (isCity) {
			this.sn_start_name = name;
			onContentFilling();
		} else
			setStartName(name);
	}

	public String getStartName() {
		return st_start_name;
	}

	public String getStartName(boolean isCity) {
		return isCity ? sn_start_name : getStartName();
	}

	public void setStartCity(String name) {
		this.st_start_city = name;
	}

	public void setStartCity(String name, boolean isCity) {
		if (isCity)
			this.sn_start_city = name;
		else
			setStartCity(name);
	}

	public String getStartCity() {
		try {
			// Treats a null or empty city, or one that still holds a separator, as unset and
			// derives it from st_start_name. For example, an empty city with the name
			// "Shanghai-Pudong" becomes "Shanghai".
			if (st_start_city == null || st_start_city.equals("") || st_start_city.contains(" ") || st_start_city.contains("\t") || st_start_city.contains("-")) {

				// Checks a space first, then a tab, then a hyphen, and writes the result back into
				// the field. The name "Shanghai-Pudong Airport" gives "Shanghai-Pudong"; that
				// value still contains a hyphen, so the next call derives it again and gets the
				// same value.
				if (st_start_name.contains(" "))
					st_start_city = st_start_name.substring(0, st_start_name.indexOf(" "));
				else if (st_start_name.contains("\t"))
					st_start_city = st_start_name.substring(0, st_start_name.indexOf("\t"));
				else if (st_start_name.contains("-"))
					st_start_city = st_start_name.substring(0, st_start_name.indexOf("-"));
				else
					st_start_city = st_start_name;
			}
		} catch (Exception e) {
		}
		// If st_start_name is null, the contains call throws and the exception is swallowed, so
		// the stored value comes back unchanged, possibly null or empty.
		return st_start_city;
	}

	public String getStartCity(boolean isCity) {
		if (isCity) {
			try {
				// Same derivation as getStartCity, but from sn_start_name, with the result stored
				// in sn_start_city.
				if (sn_start_city == null || sn_start_city.equals("") || sn_start_city.contains(" ") || sn_start_city.contains("\t") || sn_start_city.contains("-")) {

					if (sn_start_name.contains(" "))
						sn_start_city = sn_start_name.substring(0, sn_start_name.indexOf(" "));
					else if (sn_start_name.contains("\t"))
						sn_start_city = sn_start_name.substring(0, sn_start_name.indexOf("\t"));
					else if (sn_start_name.contains("-"))
						sn_start_city = sn_start_name.substring(0, sn_start_name.indexOf("-"));
					else
						sn_start_city = sn_start_name;
				}
			} catch (Exception e) {
			}
			return sn_start_city;

		} else
			return getStartCity();
	}

	public void setStartAddress(String address) {
		this.st_start_address = address;
	}

	public void setStartAddress(String address, boolean isCity) {
		if (isCity)
			this.sn_start_address = address;
		else
			setStartAddress(address);
	}

	public String getStartAddress() {
		// Falls back to the name when no address is set. For example, an empty address with the
		// name "Airport T2" returns "Airport T2".
		return (st_start_address == null || st_start_address.equals("")) ? st_start_name : st_start_address;
	}

	public String getStartAddress(boolean isCity) {
		// The sn_ branch returns sn_start_address as it is, without the name fallback, so an empty
		// sn_ address stays empty.
		return isCity ? sn_start_address : getStartAddress();
	}

	public void setStartLongitude(double longitude) {
		this.st_start_longitude = longitude;
	}

	public void setStartLongitude(double longitude, boolean isCity) {
		if (isCity)
			this.sn_start_longitude = longitude;
		else
			setStartLongitude(longitude);
	}

	public double getStartLongitude() {
		return st_start_longitude;
	}

	public double getStartLongitude(boolean isCity) {
		return isCity ? sn_start_longitude : getStartLongitude();
	}

	public void setStartLatitude(double latitude) {
		this.st_start_latitude = latitude;
	}

	public void setStartLatitude(double latitude, boolean isCity) {
		if (isCity)
			this.sn_start_latitude = latitude;
		else
			setStartLatitude(latitude);
	}

	public double getStartLatitude() {
		return st_start_latitude;
	}

	public double getStartLatitude(boolean isCity) {
		return isCity ? sn_start_latitude : getStartLatitude();
	}

	public boolean isStartSameLatLng() {
		// Exact double comparison of the sn_ and st_ start coordinates. After onRestoreAttribute
		// both sets are 0, so this returns true.
		return (getStartLatitude(true) == getStartLatitude(false) && getStartLongitude(true) == getStartLongitude(false));
	}

	public void setEndName(String name) {
		this.st_end_name = name;
		onContentFilling();
	}

	public void setEndName(String name, boolean isCity) {
		if (isCity) {
			this.sn_end_name = name;
			onContentFilling();
		} else
			setEndName(name);
	}

	public String getEndName() {
		return st_end_name;
	}

	public String getEndName(boolean isCity) {
		return isCity ? sn_end_name : getEndName();
	}

	public void setEndCity(String name) {
		this.st_end_city = name;
	}

	public void setEndCity(String name, boolean isCity) {
		if (isCity)
			this.sn_end_city = name;
		else
			setEndCity(name);
	}

	public String getEndCity() {
		try {
			// Same derivation and write-back as getStartCity, applied to the end name and city.
			if (st_end_city == null || st_end_city.equals("") || st_end_city.contains(" ") || st_end_city.contains("\t") || st_end_city.contains("-")) {

				if (st_end_name.contains(" "))
					st_end_city = st_end_name.substring(0, st_end_name.indexOf(" "));
				else if (st_end_name.contains("\t"))
					st_end_city = st_end_name.substring(0, st_end_name.indexOf("\t"));
				else if (st_end_name.contains("-"))
					st_end_city = st_end_name.substring(0, st_end_name.indexOf("-"));
				else
					st_end_city = st_end_name;
			}
		} catch (Exception e) {
		}
		return st_end_city;
	}

	public String getEndCity(boolean isCity) {
		if (isCity) {
			try {
				// sn_ end counterpart of the derivation, storing its result into sn_end_city.
				if (sn_end_city == null || sn_end_city.equals("") || sn_end_city.contains(" ") || sn_end_city.contains("\t") || sn_end_city.contains("-")) {

					if (sn_end_name.contains(" "))
						sn_end_city = sn_end_name.substring(0, sn_end_name.indexOf(" "));
					else if (sn_end_name.contains("\t"))
						sn_end_city = sn_end_name.substring(0, sn_end_name.indexOf("\t"));
					else if (sn_end_name.contains("-"))
						sn_end_city = sn_end_name.substring(0, sn_end_name.indexOf("-"));
					else
						sn_end_city = sn_end_name;
				}
			} catch (Exception e) {
			}
			return sn_end_city;

		} else
			return getEndCity();
	}

	public void setEndAddress(String address) {
		this.st_end_address = address;
	}

	public void setEndAddress(String address, boolean isCity) {
		if (isCity)
			this.sn_end_address = address;
		else
			setEndAddress(address);
	}

	public String getEndAddress() {
		// Same fallback as getStartAddress: an empty or null end address yields st_end_name.
		return (st_end_address == null || st_end_address.equals("")) ? st_end_name : st_end_address;
	}

	public String getEndAddress(boolean isCity) {
		// As with the start address, the sn_ branch has no name fallback.
		return isCity ? sn_end_address : getEndAddress();
	}

	public void setEndLongitude(double longitude) {
		this.st_end_longitude = longitude;
	}

	public void setEndLongitude(double longitude, boolean isCity) {
		if (isCity)
			this.sn_end_longitude = longitude;
		else
			setEndLongitude(longitude);
	}

	public double getEndLongitude() {
		return st_end_longitude;
	}

	public double getEndLongitude(boolean isCity) {
		return isCity ? sn_end_longitude : getEndLongitude();
	}

	public void setEndLatitude(double latitude) {
		this.st_end_latitude = latitude;
	}

	public void setEndLatitude(double latitude, boolean isCity) {
		if (isCity)
			this.sn_end_latitude = latitude;
		else
			setEndLatitude(latitude);
	}

	public double getEndLatitude() {
		return st_end_latitude;
	}

	public double getEndLatitude(boolean isCity) {
		return isCity ? sn_end_latitude : getEndLatitude();
	}

	public void setName(String name) {
		this.name = name;
		onContentFilling();
	}

	public String getName() {
		return name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setName2(String name) {
		this.name2 = name;
		onContentFilling();
	}

	public String getName2() {
		return name2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
		onContentFilling();
	}

	public String getTel2() {
		return tel2;
	}

	public void setMessage_KJ(String message) {
		this.message_kj = message;
	}

	public String getMessage_KJ() {
		return message_kj;
	}

	public void setMessage_PC(String message) {
		this.message_pc = message;
	}

	public String getMessage_PC() {
		return message_pc;
	}

	public void setGoodsWeight(int weight) {
		this.goods_weight = weight;
	}

	public int getGoodsWeight() {
		return goods_weight;
	}

	public void setGoodsVolume(int volume) {
		this.goods_volume = volume;
	}

	public int getGoodsVolume() {
		return goods_volume;
	}

	/**
	 * Stores the value without any range check, so zero or a negative count is kept as given.
	 */
	public void setCount(int count) {
		this.count = count;
		onContentFilling();
	}

	public int getCount() {
		return count;
	}

	public void setCount_BC(int count_bc) {
		this.count_bc = count_bc;
		onContentFilling();
	}

	public int getCount_BC() {
		return count_bc;
	}

	public void setThanksfee(int thanksfee) {
		this.thanksfee = thanksfee;
	}

	public int getThanksfee() {
		return thanksfee;
	}

	/**
	 * Flight status and number are set only through these setters; setAttribute and
	 * onRestoreAttribute leave them alone.
	 */
	public void setPlaneStatus(int planeStatus) {
		this.plane_status = planeStatus;
		onContentFilling();
	}

	public int getPlaneStatus() {
		return plane_status;
	}

	public void setPlaneNumble(String planeNo) {
		this.plane_numble = planeNo;
		onContentFilling();
	}

	public String getPlaneNumble() {
		return plane_numble;
	}

	public void setIsCBclause(boolean isCBclause) {
		this.isCBclause = isCBclause;
		onContentFilling();
	}

	public boolean getIsCBclause() {
		return isCBclause;
	}

	/**
	 * Within this class, only setAttribute's order-type-1 branch changes this value;
	 * onRestoreAttribute does not reset it.
	 */
	public void setIs_mutiple_oncar(int isMutiple) {
		this.is_mutiple_oncar = isMutiple;
	}

	public int getIs_mutiple_oncar() {
		return is_mutiple_oncar;
	}

	// =====================//
	// ========METHOD=======//
	// =====================//

	public void onSwap() {
		// Each pair is copied into buffers before either field is overwritten, so the second
		// assignment still sees the old value. Concatenating with "" turns a null field into the
		// text "null".
		StringBuffer[] sb_name = { new StringBuffer(st_start_name + ""), new StringBuffer(st_end_name + "") };
		st_start_name = sb_name[1].toString();
		st_end_name = sb_name[0].toString();
		StringBuffer[] sb_city = { new StringBuffer(st_start_city + ""), new StringBuffer(st_end_city + "") };
		st_start_city = sb_city[1].toString();
		st_end_city = sb_city[0].toString();

		StringBuffer[] sb_address = { new StringBuffer(st_start_address + ""), new StringBuffer(st_end_address + "") };
		st_start_address = sb_address[1].toString();
		st_end_address = sb_address[0].toString();

		// The coordinates travel through text. Double's toString and parseDouble round-trip to the
		// same value, so 116.397 stays 116.397.
		StringBuffer[] sb_longitude = { new StringBuffer(st_start_longitude + ""), new StringBuffer(st_end_longitude + "") };
		st_start_longitude = Double.parseDouble(sb_longitude[1].toString());
		st_end_longitude = Double.parseDouble(sb_longitude[0].toString());

		StringBuffer[] sb_latitude = { new StringBuffer(st_start_latitude + ""), new StringBuffer(st_end_latitude + "") };
		st_start_latitude = Double.parseDouble(sb_latitude[1].toString());
		st_end_latitude = Double.parseDouble(sb_latitude[0].toString());

		// Only this st_ variant swaps the recommend flags; times, contacts and counts are not
		// swapped.
		boolean isRecommend = isStartRecommend;
		isStartRecommend = isEndRecommend;
		isEndRecommend = isRecommend;

		onContentFilling();
	}

	/**
	 * Swaps the sn_ name, city, address and coordinates in the same buffer-based way, and leaves
	 * time_sn and both recommend flags untouched.
	 */
	public void onSwap(boolean isCity) {
		if (isCity) {
			StringBuffer[] sb_name = { new StringBuffer(sn_start_name + ""), new StringBuffer(sn_end_name + "") };
			sn_start_name = sb_name[1].toString();
			sn_end_name = sb_name[0].toString();
			StringBuffer[] sb_city = { new StringBuffer(sn_start_city + ""), new StringBuffer(sn_end_city + "") };
			sn_start_city = sb_city[1].toString();
			sn_end_city = sb_city[0].toString();

			StringBuffer[] sb_address = { new StringBuffer(sn_start_address + ""), new StringBuffer(sn_end_address + "") };
			sn_start_address = sb_address[1].toString();
			sn_end_address = sb_address[0].toString();

			StringBuffer[] sb_longitude = { new StringBuffer(sn_start_longitude + ""), new StringBuffer(sn_end_longitude + "") };
			sn_start_longitude = Double.parseDouble(sb_longitude[1].toString());
			sn_end_longitude = Double.parseDouble(sb_longitude[0].toString());

			StringBuffer[] sb_latitude = { new StringBuffer(sn_start_latitude + ""), new StringBuffer(sn_end_latitude + "") };
			sn_start_latitude = Double.parseDouble(sb_latitude[1].toString());
			sn_end_latitude = Double.parseDouble(sb_latitude[0].toString());

			onContentFilling();
		} else
			onSwap();

	}

	/**
	 * Replaces the form with the values of an existing order. Counts, messages and trip type come
	 * from the order type and origin. Locations go into the sn_ set for order type 3 and into the
	 * st_ set otherwise. The contacts and goods size come from the order's locations.
	 */
	public void setAttribute(MyOrderList mMyOrderList) {
		isNoListener = true;
		// The thanks fee is always reset, whatever the order type.
		main.setThanksfee(0);
		// Order types outside 0 to 3 match no case, so counts, messages and the trip type keep
		// their previous values.
		switch (mMyOrderList.getOrder_type()) {
		case 0:
			main.setCount(mMyOrderList.getLocations().getCount());
			main.setMessage_KJ("");
			main.setMessage_PC(mMyOrderList.getMessage());
			main.setCount_BC(1);
			setCjType(CjType.PC);
			break;
		// Only this branch copies the multi-passenger value from the order.
		case 1:
			main.setCount(1);
			main.setCount_BC(mMyOrderList.getLocations().getCount());
			main.setMessage_KJ("");
			setCjType(CjType.BC);
			main.setMessage_PC(mMyOrderList.getMessage());
			main.setIs_mutiple_oncar(mMyOrderList.getLocations().getIs_mutiple_oncar());
			break;
		// Types 2 and 3 leave citype at whatever it was before this call.
		case 2:
			main.setCount(mMyOrderList.getLocations().getCount());
			main.setMessage_KJ(mMyOrderList.getMessage());
			main.setMessage_PC("");
			main.setCount_BC(1);
			break;
		case 3:
			main.setCount(1);
			main.setMessage_KJ("");
			main.setMessage_PC("");
			main.setCount_BC(1);
			break;
		}
		// Runs after the type switch, so origin 98 overrides it. For example, type 1 with origin
		// 98 ends with count taken from the order, count_bc 1 and type SF, while is_mutiple_oncar
		// keeps the value set in case 1.
		switch (mMyOrderList.getOrder_origin()) {

		case 98:
			main.setCount(mMyOrderList.getLocations().getCount());
			main.setMessage_KJ("");
			main.setMessage_PC(mMyOrderList.getMessage());
			main.setCount_BC(1);
			setCjType(CjType.SF);
			break;
		}

		// Both times are reset to Value.now_time instead of being taken from the order.
		main.setTime(Value.now_time, false);
		main.setTime(Value.now_time, true);
		// only order type 3 fills the in-city fields
		main.setStartName(mMyOrderList.getLocations().getStart().getAddress(), mMyOrderList.getOrder_type() == 3);
		// The one-argument setter always clears the st_ address, even for type 3, so the sn_
		// address keeps its old value. With the st_ address empty, getStartAddress() returns the
		// name.
		main.setStartAddress("");
		// Clearing the city makes the next getStartCity read derive it from the new name.
		main.setStartCity("", mMyOrderList.getOrder_type() == 3);
		main.setStartLatitude(mMyOrderList.getLocations().getStart().getLocation().getLat(), mMyOrderList.getOrder_type() == 3);
		main.setStartLongitude(mMyOrderList.getLocations().getStart().getLocation().getLng(), mMyOrderList.getOrder_type() == 3);

		main.setEndName(mMyOrderList.getLocations().getEnd().getAddress(), mMyOrderList.getOrder_type() == 3);
		// As with the start, only the st_ end address is cleared, for every order type.
		main.setEndAddress("");
		main.setEndCity("", mMyOrderList.getOrder_type() == 3);
		main.setEndLatitude(mMyOrderList.getLocations().getEnd().getLocation().getLat(), mMyOrderList.getOrder_type() == 3);
		main.setEndLongitude(mMyOrderList.getLocations().getEnd().getLocation().getLng(), mMyOrderList.getOrder_type() == 3);

		// Contacts have no sn_ counterpart, so they are written for every order type.
		main.setTel(mMyOrderList.getLocations().getStart().getPhone());
		main.setTel2(mMyOrderList.getLocations().getEnd().getPhone());
		main.setName(mMyOrderList.getLocations().getStart().getName());
		main.setName2(mMyOrderList.getLocations().getEnd().getName());
		// A volume or weight that fails to parse is left at 0.
		main.setGoodsVolume(0);
		main.setGoodsWeight(0);
		try {
			main.setGoodsVolume(Integer.parseInt(mMyOrderList.getLocations().getVolume()));
		} catch (Exception e) {

		}
		try {
			main.setGoodsWeight(Integer.parseInt(mMyOrderList.getLocations().getWeight()));
		} catch (Exception e) {

		}

		// Clears the recommend flags, since the loaded locations replace whatever set them.
		isStartRecommend = false;
		isEndRecommend = false;

		isNoListener = false;
	}

	/**
	 * Resets both location sets, the contacts, counts, goods, messages, times and thanks fee. It
	 * leaves the trip type, multi-passenger value, flight fields, isCBclause and car fields
	 * unchanged.
	 */
	public void onRestoreAttribute() {

		isNoListener = true;

		// ====默认配置========//
		MyApplication mApplication = MyApplication.getInstance();
		isStartRecommend = false;
		isEndRecommend = false;
		main.setStartName("", true);
		main.setStartName("", false);
		main.setStartCity("", true);
		main.setStartCity("", false);
		// Only the st_ addresses are cleared; sn_start_address and sn_end_address keep their
		// values.
		main.setStartAddress("");
		main.setStartLatitude(0, true);
		main.setStartLatitude(0, false);
		main.setStartLongitude(0, true);
		main.setStartLongitude(0, false);
		main.setEndName("", true);
		main.setEndName("", false);
		main.setEndCity("", true);
		main.setEndCity("", false);
		main.setEndAddress("");
		main.setEndLatitude(0, true);
		main.setEndLatitude(0, false);
		main.setEndLongitude(0, true);
		main.setEndLongitude(0, false);
		main.setTel(mApplication.user_phone);
		main.setTel2("");
		main.setName(mApplication.user_name);
		main.setName2("");
		main.setCount(1);
		main.setCount_BC(1);
		main.setGoodsVolume(0);
		main.setGoodsWeight(0);
		// Messages become null rather than the "" used by the field initializers, so their getters
		// return null until they are set again.
		main.setMessage_KJ(null);
		main.setMessage_PC(null);
		main.setTime(Value.now_time, false);
		main.setTime(Value.now_time, true);
		main.setThanksfee(0);

		isNoListener = false;

	}

	public void onContentFilling() {
		if (mOnContentFillingListener != null) {
		}
	}

	/**
	 * Copies the sn_ set over the st_ set, including the time. The city reads may first derive a
	 * city from the sn_ name and store it in the sn_ field. The addresses are copied without the
	 * name fallback.
	 */
	public void onSnToCJ() {
		main.st_start_city = main.getStartCity(true);
		main.st_end_city = main.getEndCity(true);

		main.st_start_address = main.getStartAddress(true);
		main.st_end_address = main.getEndAddress(true);

		main.st_start_name = main.getStartName(true);
		main.st_end_name = main.getEndName(true);

		main.st_start_latitude = main.getStartLatitude(true);
		main.st_end_latitude = main.getEndLatitude(true);

		main.st_start_longitude = main.getStartLongitude(true);
		main.st_end_longitude = main.getEndLongitude(true);

		main.time = main.getTime(true);
	}

	/**
	 * Copies the st_ set into the sn_ set. Addresses pass through the fallback getters, so an
	 * empty st_ address puts the st_ name into the sn_ address. The city reads may also store a
	 * derived city back into the st_ fields.
	 */
	public void onCjToSn() {
		main.sn_start_city = main.getStartCity();
		main.sn_end_city = main.getEndCity();

		main.sn_start_address = main.getStartAddress();
		main.sn_end_address = main.getEndAddress();

		main.sn_start_name = main.getStartName();
		main.sn_end_name = main.getEndName();

		main.sn_start_latitude = main.getStartLatitude();
		main.sn_end_latitude = main.getEndLatitude();

		main.sn_start_longitude = main.getStartLongitude();
		main.sn_end_longitude = main.getEndLongitude();

		// Unlike onSnToCJ, the time is reset to Value.now_time rather than copied from the other
		// set.
		main.time_sn = Value.now_time;
	}
}
