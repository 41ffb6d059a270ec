/*
 * Holds one shared, mutable set of ride order form values: the start and end place, contact names
 * and phones, a time, counts, messages, goods size and flight fields. Most setters store a value
 * and then call onContentFilling, which forwards to the one registered listener so a screen can
 * redraw. The city, second phone, KJ message, goods and is_mutiple_oncar setters store without
 * notifying. setAttribute fills the form from a MyOrderList, and onRestoreAttribute resets it to
 * defaults. Both write to the instance held in the static field, so getInstance must have created
 * it before either is called.
 */
package com.dranevo.taxi.client.Bean.Attribute;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.Date;

public class ChangeAttribute
{
	/**
	 * Shared instance, created on the first getInstance call and returned by every later call.
	 */
	private static ChangeAttribute change;
	
	/**
	 * Starts as Value.now_time; setAttribute for an appointment that is not in the future and
	 * onRestoreAttribute both put this same value back.
	 */
	private String time = Value.now_time;
	
	private String st_start_name   = "";
	private String st_start_city   = "";
	private String st_start_address= "";
	private String st_end_name     = "";
	private String st_end_city     = "";
	private String st_end_address  = "";
	private double st_start_longitude;
	private double st_start_latitude;
	private double st_end_longitude;
	private double st_end_latitude;
	
	/**
	 * Read from the application's string resources when the object is built, so
	 * MyApplication.getInstance() must already return an instance at that point.
	 */
	private String name = MyApplication.getInstance().getString(R.string.i);
	private String tel;
	private String name2 = "";
	private String tel2;
	
	private String message_kj = "";
	private String message_pc = "";
	private String message_bc = "";
	
	private int count;
	/**
	 * Starts at 1, the same value setAttribute gives it for order types 0, 2 and 3 and
	 * onRestoreAttribute gives it.
	 */
	private int count_bc = 1;
	private int goods_volume;
	private int goods_weight;
	
	private int plane_status;
	private String plane_numble;
	
	private boolean isCBclause = true;
	private int is_mutiple_oncar = 0;
	
	public interface OnContentFillingListener
	{
		public void onContentFilling();
	}
	
	/**
	 * Holds only one listener; a later call to setOnContentFillingListener replaces it, and null
	 * turns notifications off.
	 */
	public OnContentFillingListener mOnContentFillingListener;
	
	public void setOnContentFillingListener(OnContentFillingListener listener)
	{
		this.mOnContentFillingListener = listener;
	}
	
	/**
	 * Eight distinct integer codes, 0 to 7; no method in this class reads them.
	 */
	public static final int REQUEST_CODE_PERSON = 0;
	public static final int REQUEST_CODE_PERSON2= 1;
	public static final int REQUEST_CODE_START_ADDRESS = 2;
	public static final int REQUEST_CODE_END_ADDRESS = 3;
	public static final int REQUEST_CODE_PLANE = 4;
	public static final int REQUEST_CODE_MESSAGE = 5;
	public static final int REQUEST_CODE_GOODS = 6;
	public static final int REQUEST_CODE_EDITNAME = 7;

	
	public static ChangeAttribute getInstance()
	{
		if(change == null) {
			change = new ChangeAttribute();
			return change;
		}else {
			return change;
		}
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
		onContentFilling();
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param st_start_name the st_start_name to set
	 */
	public void setStartName(String st_start_name) {
		this.st_start_name = st_start_name;
		onContentFilling();
	}
	
	/**
	 * @return the st_start_name
	 */
	public String getStartName() {
		return st_start_name;
	}
	
	/**
	 * @param st_start_city the st_start_city to set
	 */
	public void setStartCity(String st_start_city) {
		// Stores without notifying the listener; an empty, null or separator-containing value is
		// later replaced by getStartCity.
		this.st_start_city = st_start_city;
	}	
	
	/**
	 * @return the st_start_city
	 */
	public String getStartCity() {
		// The getter may change state. If the stored city is null, empty or contains a space, tab
		// or hyphen, it is rebuilt from the start name: the text before the first space, else
		// before the first tab, else before the first hyphen, else the whole name. The result is
		// saved. For example, "A-B C" becomes "A-B", which still contains a hyphen, so the next
		// call derives it again to the same "A-B". If the start name is null, the exception is
		// swallowed and the old city is returned.
		try {
			if(this.st_start_city==null||this.st_start_city.equals("")||this.st_start_city.contains(" ")||this.st_start_city.contains("\t")||st_start_city.contains("-")) {
				if(st_start_name.contains(" ")) {
					this.st_start_city = st_start_name.substring(0, st_start_name.indexOf(" "));
				}else if(st_start_name.contains("\t")) {
					this.st_start_city = st_start_name.substring(0, st_start_name.indexOf("\t"));
				}else if(st_start_name.contains("-")) {
					this.st_start_city = st_start_name.substring(0, st_start_name.indexOf("-"));
				}else {
					this.st_start_city = st_start_name;
				}
			}
		}catch(Exception e) {}
		return st_start_city;
	}
	
	/**
	 * @param st_start_address the st_start_address to set
	 */
	public void setStartAddress(String st_start_address) {
		this.st_start_address = st_start_address;
		this.onContentFilling();
	}

	/**
	 * @return the st_start_address
	 */
	public String getStartAddress() {
		return st_start_address;
	}

	/**
	 * @param st_start_longitude the st_start_longitude to set
	 */
	public void setStartLongitude(double st_start_longitude) {
		this.st_start_longitude = st_start_longitude;
		this.onContentFilling();
	}

	/**
	 * @return the st_start_longitude
	 */
	public double getStartLongitude() {
		return st_start_longitude;
	}

	/**
	 * @param st_start_latitude the st_start_latitude to set
	 */
	public void setStartLatitude(double st_start_latitude) {
		this.st_start_latitude = st_start_latitude;
		this.onContentFilling();
	}

	/**
	 * @return the st_start_latitude
	 */
	public double getStartLatitude() {
		return st_start_latitude;
	}

	/**
	 * @param st_end_name the st_end_name to set
	 */
	public void setEndName(String st_end_name) {
		this.st_end_name = st_end_name;
		this.onContentFilling();
	}

	/**
	 * @return the st_end_name
	 */
	public String getEndName() {
		return st_end_name;
	}

	/**
	 * @param st_end_city the st_end_city to set
	 */
	public void setEndCity(String st_end_city) {
		// Stores without notifying; getEndCity applies the same rebuild rule as the start city.
		this.st_end_city = st_end_city;
	}
	
	/**
	 * @return the st_end_city
	 */
	public String getEndCity() {
		// This does the same derivation as getStartCity, using the end name. For example, an end
		// name of "City\tGate" with an empty city yields "City". A null end name leaves the stored
		// city unchanged.
		try {
			if(this.st_end_city==null||this.st_end_city.equals("")||this.st_end_city.contains(" ")||this.st_end_city.contains("\t")||st_end_city.contains("-")) {
				if(st_end_name.contains(" ")) {
					this.st_end_city = st_end_name.substring(0, st_end_name.indexOf(" "));
				}else if(st_end_name.contains("\t")) {
					this.st_end_city = st_end_name.substring(0, st_end_name.indexOf("\t"));
				}else if(st_end_name.contains("-")) {
					this.st_end_city = st_end_name.substring(0, st_end_name.indexOf("-"));
				}else {
					this.st_end_city = st_end_name;
				}
			}
		}catch(Exception e) {}
		return st_end_city;
	}
	
	
	/**
	 * @param st_end_address the st_end_address to set
	 */
	public void setEndAddress(String st_end_address) {
		this.st_end_address = st_end_address;
		this.onContentFilling();
	}

	/**
	 * @return the st_end_address
	 */
	public String getEndAddress() {
		return st_end_address;
	}

	/**
	 * @param st_end_longitude the st_end_longitude to set
	 */
	public void setEndLongitude(double st_end_longitude) {
		this.st_end_longitude = st_end_longitude;
		this.onContentFilling();
	}

	/**
	 * @return the st_end_longitude
	 */
	public double getEndLongitude() {
		return st_end_longitude;
	}

	/**
	 * @param st_end_latitude the st_end_latitude to set
	 */
	public void setEndLatitude(double st_end_latitude) {
		this.st_end_latitude = st_end_latitude;
		this.onContentFilling();
	}
	
	/**
	 * @return the st_end_latitude
	 */
	public double getEndLatitude() {
		return st_end_latitude;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
		this.onContentFilling();
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param tel the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
		this.onContentFilling();
	}
	
	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}
	
	/**
	 * @param name2 the name2 to set
	 */
	public void setName2(String name2) {
		this.name2 = name2;
		this.onContentFilling();
	}

	/**
	 * @return the name2
	 */
	public String getName2() {
		return name2;
	}

	/**
	 * @param tel2 the tel2 to set
	 */
	public void setTel2(String tel2) {
		// Unlike setTel, this does not notify the listener.
		this.tel2 = tel2;
	}
	
	/**
	 * @return the tel2
	 */
	public String getTel2() {
		return tel2;
	}
	
	/**
	 * @param message the message to set (kj)
	 */
	public void setMessage_KJ(String message) {
		// Stores without notifying; setAttribute sets this slot to null for every order type
		// except 2.
		this.message_kj = message;
	}
	
	/**
	 * @return the message(kj)
	 */
	public String getMessage_KJ() {
		return message_kj;
	}
	
	/**
	 * @param message the message_pc to set
	 */
	public void setMessage_PC(String message) {
		this.message_pc = message;
		this.onContentFilling();
	}
	
	/**
	 * @return the message_pc
	 */
	public String getMessage_PC() {
		return message_pc;
	}
	
	/**
	 * @param message the message to set (bc)
	 */
	public void setMessage_BC(String message) {
		this.message_bc = message;
		this.onContentFilling();
	}
	
	/**
	 * @return the message_bc
	 */
	public String getMessage_BC() {
		return this.message_bc;
	}
	
	/**
	 * @param goods_weight the goods_weight to set
	 */
	public void setGoodsWeight(int goods_weight) {
		// The goods setters do not notify. setAttribute fills them only when both the volume and
		// the weight text parse as integers.
		this.goods_weight = goods_weight;
	}

	/**
	 * @return the goods_weight
	 */
	public int getGoodsWeight() {
		return goods_weight;
	}

	/**
	 * @param goods_volume the goods_volume to set
	 */
	public void setGoodsVolume(int goods_volume) {
		this.goods_volume = goods_volume;
	}

	/**
	 * @return the goods_volume
	 */
	public int getGoodsVolume() {
		return goods_volume;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
		this.onContentFilling();
	}
	
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * @param count_bc the count_bc to set
	 */
	public void setCount_BC(int count_bc) {
		this.count_bc = count_bc;
		this.onContentFilling();
	}
	
	/**
	 * @return the count_bc
	 */
	public int getCount_BC() {
		return count_bc;
	}
	
	/**
	 * @param plane_status the plane_status to set
	 */
	public void setPlaneStatus(int plane_status) {
		this.plane_status = plane_status;
		this.onContentFilling();
	}

	/**
	 * @return the plane_status
	 */
	public int getPlaneStatus() {
		return plane_status;
	}
	
	/**
	 * @param plane_numble the plane_number
	 */
	public void setPlaneNumble(String plane_numble) {
		this.plane_numble = plane_numble;
		this.onContentFilling();
	}
	
	/**
	 * @return the plane_num
	 */
	public String getPlaneNumble() {
		return plane_numble;
	}	
	
	/**
	 * @param isCBclause the CBClause to set
	 */
	public void setIsCBclause(boolean isCBclause) {
		this.isCBclause = isCBclause;
		this.onContentFilling();
	}
	
	/**
	 * @return the isCBClause
	 */
	public boolean getIsCBclause() {
		return isCBclause;
	}

	/**
	 * @param is_mutiple_oncar the is_mutiple_oncar to set
	 */
	public void setIs_mutiple_oncar(int is_mutiple_oncar) {
		// Does not notify; setAttribute may set it twice, once in the type 1 branch and again
		// after the goods values parse.
		this.is_mutiple_oncar = is_mutiple_oncar;
	}
	
	/**
	 * @return the is_mutiple_oncar
	 */
	public int getIs_mutiple_oncar() {
		return is_mutiple_oncar;
	}
	
	/**
	 * 将起始终点对调
	 */
	public void onSwap() {
		//名称对调
		StringBuffer sb_name[] = {new StringBuffer(st_start_name+""),new StringBuffer(st_end_name+"")};
		this.st_start_name = sb_name[1].toString();
		this.st_end_name = sb_name[0].toString();
		
		//城市对调
		StringBuffer sb_city[] = {new StringBuffer(st_start_city+""),new StringBuffer(st_end_city+"")};
		this.st_start_city = sb_city[1].toString();
		this.st_end_city = sb_city[0].toString();
		
		//地址对调
		StringBuffer sb_address[] = {new StringBuffer(st_start_address+""),new StringBuffer(st_end_address+"")};
		this.st_start_address = sb_address[1].toString();
		this.st_end_address = sb_address[0].toString();
		
		//经度对调
		StringBuffer sb_longitude[] = {new StringBuffer(st_start_longitude+""),new StringBuffer(st_end_longitude+"")};
		// Java's double-to-string conversion round-trips through Double.parseDouble, so the
		// swapped coordinates keep their exact values.
		this.st_start_longitude = Double.parseDouble(sb_longitude[1].toString());
		this.st_end_longitude = Double.parseDouble(sb_longitude[0].toString());
		
		//纬度对调
		StringBuffer sb_latitude[] = {new StringBuffer(st_start_latitude+""),new StringBuffer(st_end_latitude+"")};
		this.st_start_latitude = Double.parseDouble(sb_latitude[1].toString());
		this.st_end_latitude = Double.parseDouble(sb_latitude[0].toString());
		
		this.onContentFilling();
	}
	
	/**
	 * 书写所有属性
	 */
	public void setAttribute(MyOrderList mMyOrderList)
	{		
		// If the appointment is later than the current clock, it is kept and formatted by
		// DateFormat.onDateRemove_ss. Otherwise the form falls back to Value.now_time. Each setter
		// below notifies the listener, so one call here fires many notifications.
		if(DateFormat.onDate_Long(mMyOrderList.getAppoint_time())>new Date().getTime()) {
			this.change.setTime(DateFormat.onDateRemove_ss(mMyOrderList.getAppoint_time()));
		}else {
			this.change.setTime(Value.now_time);
		}
		
		this.change.setStartName(mMyOrderList.getLocations().getStart().getAddress());
		// The city is cleared so that getStartCity and getEndCity will derive it again from the
		// new names.
		this.change.setStartCity("");
		this.change.setStartLatitude(mMyOrderList.getLocations().getStart().getLocation().getLat());
		this.change.setStartLongitude(mMyOrderList.getLocations().getStart().getLocation().getLng());
			
		this.change.setEndName(mMyOrderList.getLocations().getEnd().getAddress());
		this.change.setEndCity("");
		this.change.setEndLatitude(mMyOrderList.getLocations().getEnd().getLocation().getLat());
		this.change.setEndLongitude(mMyOrderList.getLocations().getEnd().getLocation().getLng());
		
		this.change.setTel(mMyOrderList.getLocations().getStart().getPhone());
		this.change.setTel2(mMyOrderList.getLocations().getEnd().getPhone());
		
		this.change.setName(mMyOrderList.getLocations().getStart().getName());
		this.change.setName2(mMyOrderList.getLocations().getEnd().getName());
		
		
		// The order type decides which message slot gets the order's message and which count gets
		// the order's count. The other slots are set to null and the other count to 1. For
		// example, type 1 puts a count of 3 into count_bc and sets count to 1, while type 0 does
		// the reverse. Any other type leaves the counts and messages from earlier use as they
		// were.
		switch(mMyOrderList.getOrder_type())
		{
			case 0 :
				this.change.setCount(mMyOrderList.getLocations().getCount());
				this.change.setMessage_KJ(null);
				this.change.setMessage_PC(mMyOrderList.getMessage());
				this.change.setMessage_BC(null);
				this.change.setCount_BC(1);
				break;
			case 1 :
				this.change.setCount(1);
				this.change.setCount_BC(mMyOrderList.getLocations().getCount());
				this.change.setMessage_KJ(null);
				this.change.setMessage_PC(null);
				this.change.setMessage_BC(mMyOrderList.getMessage());
				this.change.setIs_mutiple_oncar(mMyOrderList.getLocations().getIs_mutiple_oncar());
				break;
			case 2 :
				this.change.setCount(mMyOrderList.getLocations().getCount());
				this.change.setMessage_KJ(mMyOrderList.getMessage());
				this.change.setMessage_PC(null);
				this.change.setMessage_BC(null);
				this.change.setCount_BC(1);
				break;
			case 3 :
				this.change.setCount(1);
				this.change.setMessage_KJ(null);
				this.change.setMessage_PC(null);
				this.change.setMessage_BC(null);
				this.change.setCount_BC(1);
				break;
			default : break;
		}
		
		// Integer.parseInt throws on null or non-numeric text, and the empty catch then skips the
		// remaining lines. So if the volume fails to parse, the weight and is_mutiple_oncar also
		// keep their earlier values.
		try {
			this.change.setGoodsVolume(Integer.parseInt(mMyOrderList.getLocations().getVolume()));
			this.change.setGoodsWeight(Integer.parseInt(mMyOrderList.getLocations().getWeight()));
			this.change.setIs_mutiple_oncar(mMyOrderList.getLocations().getIs_mutiple_oncar());
		}catch(Exception e) {}
		
		
	}

	/**
	 * 恢复属性
	 */
	public void onRestoreAttribute() 
	{
		// Resets the time, places, coordinates, phones, names, counts, goods and messages. It
		// leaves the addresses, flight fields, isCBclause and is_mutiple_oncar unchanged. The
		// first phone and name come from the application's current user fields.
		MyApplication mApplication = MyApplication.getInstance();
		this.change.setTime(Value.now_time);
		
		this.change.setStartName("");
		this.change.setStartCity("");
		// A zero coordinate is the cleared state here, the same as the fields' initial value.
		this.change.setStartLatitude(0.00);
		this.change.setStartLongitude(0.00);
		
		this.change.setEndName("");
		this.change.setEndCity("");
		this.change.setEndLatitude(0.00);
		this.change.setEndLongitude(0.00);
		
		this.change.setTel(mApplication.user_phone);
		this.change.setTel2("");
		
		this.change.setName(mApplication.user_name);
		this.change.setName2("");
		
		this.change.setCount(1);
		this.change.setCount_BC(1);
		
		this.change.setGoodsVolume(0);
		this.change.setGoodsWeight(0);
		this.change.setMessage_KJ(null);
		this.change.setMessage_PC(null);
		this.change.setMessage_BC(null);
	}
	
	/**
	 * Called by most setters and by onSwap; it does nothing while no listener is registered.
	 */
	public void onContentFilling()
	{
		if(mOnContentFillingListener!=null)
		{
			this.mOnContentFillingListener.onContentFilling();
		}
	}
}
