/*
 * Resolves place names against the local line database and builds city lists for the app's city
 * picker. Names are matched exactly first, then with one trailing 市, 区 or 县 removed, then with
 * each of those added. Two static caches, citieslist_SN for in-city data and citieslist_CJ for the
 * rest, start empty and are filled from LineDB.readAllDB on first use. setCityList and
 * setToCityList set MyApplication.isCityListComplite to false and pass the finished list to
 * MyApplication.onPrepareCity. setLocalCityList does the same from the bundled city.json on an
 * AsyncTask, showing and dismissing a LoadingDialog through mHandler around the work.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.official.passanger.Return.LocalCity;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ToCity {
	
	/**
	 * Created in onPreExecute of setLocalCityList and dismissed and cleared by mHandler on
	 * MSG_DISSIOM.
	 */
	static LoadingDialog loadDialog;
	public final static int MSG_SHOW = 0;
	public final static int MSG_DISSIOM = 1;
	private static final String fileName="city.json";
	
	/**
	 * Suffix order matters: getCityName strips the first one that matches, and getToCity and
	 * getLine stop at the first suffixed name that matches.
	 */
	public static String[] split = {"市","区","县"};
	/**
	 * Caches filled lazily by getCityDetail, setCityList and isDistrictExist, each of which
	 * replaces the whole list with a new one when it finds the cache empty.
	 */
	public static List<Cities> citieslist_CJ = new ArrayList<Cities>();
	public static List<Cities> citieslist_SN = new ArrayList<Cities>();
	
	
	/**
	 * 根据城市名称,在数据库中查到对应的目的地点.
	 * @param context
	 * @param to_cityAddress
	 * @return
	 */
	public static ArrayList<To_Cities> getToCity(Context context,String to_cityAddress,boolean isCity){
		
		LineDB db_line = new LineDB();
		ArrayList<To_Cities> to_citylist = db_line.readToCityDB(to_cityAddress,isCity);
		if (to_citylist == null) {
			String address = null;
			// A null result from the exact name triggers a retry with one suffix removed, e.g.
			// "苏州市" becomes "苏州".
			address = getCityName(to_cityAddress);
			to_citylist = db_line.readToCityDB(address,isCity);
			if (to_citylist == null) {
				// Last try appends each suffix in turn, e.g. "苏州" tries "苏州市", "苏州区", "苏州县", and
				// the first non-null result wins.
				for (int i = 0; i < split.length; i++) {
					String address_jia = to_cityAddress+split[i];
					to_citylist = db_line.readToCityDB(address_jia,isCity);
					if (to_citylist != null) {
						break;
					}
				}
			}
		}
		return to_citylist;
	}
	
	/**
	 * 根据所有匹配到的目的地点,实际选择目的地点，返回目的地点的线路id.
	 * @param to_citylist,address
	 * @return
	 */
	public static String getLine(ArrayList<To_Cities> to_citylist,String address){
		String line_id = null;
		boolean is_Contained = false;
		if (to_citylist != null) {
			// All three tests (exact, stripped, suffixed) run against one entry before the next is
			// checked, so an earlier entry matching "苏州" + "市" wins over a later exact "苏州" entry.
			// A null list gives null.
			for (int i = 0; i < to_citylist.size(); i++) {
				if (address.equals(to_citylist.get(i).getCn_Name())) {
					line_id = to_citylist.get(i).getLine_id();
					break;
				}else{
					if (!is_Contained) {
						String address_sb = null;
						address_sb = getCityName(address);
						if (address_sb.equals(to_citylist.get(i).getCn_Name())) {
							line_id = to_citylist.get(i).getLine_id();
							break;
						}else if(!is_Contained){
							for (int j = 0; j < split.length; j++) {
								String address_jia = address + split[j];
								if ((address_jia).equals(to_citylist.get(i).getCn_Name())) {
									line_id = to_citylist.get(i).getLine_id();
									return line_id;
								}
							}
						}
					}
				}
			}
		}
		return line_id;
	}
	
	/**
	 * 根据当前地址,返回匹配到的详细地点名称
	 * @param address
	 * @return
	 */
	public static String getCityDetail(final Context context,String address,boolean isInCity){
		LineDB db_line = new LineDB();
		
		String city = null;
		// Works on a copy of the cache; when the cache is empty the database rows are read and
		// this new list becomes the cache.
		List<Cities> citieslist = new ArrayList<Cities>();
		if (isInCity) {
			citieslist.addAll(citieslist_SN);
		}else {
			citieslist.addAll(citieslist_CJ);
		}
		if (citieslist == null || citieslist.isEmpty()) {
			citieslist.addAll(db_line.readAllDB(isInCity));
			if (isInCity) {
				citieslist_SN = citieslist; 
			}else {
				citieslist_CJ = citieslist;
			}
		}
		// Returns the name when the address equals a city whose is_detail is "1". Otherwise
		// searches that city's destinations from getToCity for the same name with is_detail "1".
		// Gives null when nothing matches.
		for (int i = 0; i < citieslist.size(); i++) {
			city = citieslist.get(i).getCn_Name();
			String is_detail = citieslist.get(i).getIs_detail();
			if (address.equals(city) && is_detail.equals("1")) {
				break;
			}else{
				// Cleared so a city whose name did not match is not returned if the loop ends
				// without a hit.
				city = null;
				ArrayList<To_Cities> to_citylist = getToCity(context, citieslist.get(i).getCn_Name(),isInCity);
				if (to_citylist != null) {
					for (int j = 0; j < to_citylist.size(); j++) {
						String to_city = to_citylist.get(j).getCn_Name();
						String to_is_detail = to_citylist.get(j).getIs_detail();
						if (address.equals(to_city) && to_is_detail.equals("1")) {
							city = to_city;
							break;
						}
					}
				}
				if (city != null) {
					break;
				}
			}
		}
		return city;
	}
	
	/**
	 * 读取城市数据并准备城市列表
	 * @param context
	 */
	public static void setCityList(final Context context,final boolean isInCity){
		final LineDB db_line = new LineDB();
		// Runs on a new plain thread, so setCityList returns before the list is built; callers
		// learn of completion only through onPrepareCity.
		Thread setCityListThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<City> cityList = new ArrayList<City>();
				MyApplication.isCityListComplite = false;
				List<Cities> citieslist = new ArrayList<Cities>();
				if (isInCity) {
					citieslist.addAll(citieslist_SN);
				}else {
					citieslist.addAll(citieslist_CJ);
				}
				if (citieslist == null || citieslist.isEmpty()) {
					citieslist.addAll(db_line.readAllDB(isInCity));
					if (isInCity) {
						citieslist_SN = citieslist; 
					}else {
						citieslist_CJ = citieslist;
					}
				}
				if (citieslist != null && !citieslist.isEmpty()) {
					for (int i = 0; i < citieslist.size(); i++) {
						boolean is_add = true;
						
						// isCJAdd decides first; a city whose name is already in cityList is then
						// skipped, so duplicate names appear once.
						is_add = isCJAdd(context, citieslist.get(i));
						
						for (int z = 0; z < cityList.size(); z++) {
							City myCity = cityList.get(z);
							if (myCity.getCity().equals(citieslist.get(i).getCn_Name())) {
								is_add = false;
								break;
							}
						}
						if (is_add) {
							City city = new City();
							city.setCity(citieslist.get(i).getCn_Name());
							city.setProvince("");
							city.setNumber("");
							city.setAllPY(citieslist.get(i).getName());
							city.setAllFristPY(citieslist.get(i).getAbbr());
							
							if (citieslist.get(i).getName() != null) {
								// The first letter comes from converting the pinyin name; it is
								// left unset when that name is null.
								city.setFirstPY(Cn2Spell.getInstance().onCn2Spell(citieslist.get(i).getName()).charAt(0)+"");
							}
							
							city.setIs_new(citieslist.get(i).getIs_new());
							city.setIs_detail(citieslist.get(i).getIs_detail());
							cityList.add(city);
						}
						
					}
					MyApplication mApplication =  MyApplication.getInstance();
					mApplication.onPrepareCity(cityList,false);
				}
			}
		});
		setCityListThread.start();
	}
	
	
	/**
	 * With is_city "1" the result is always false. Otherwise: no lookup result gives true, an
	 * empty one false, a single one false if its is_incity or isShow is "1". For several entries
	 * it is true if any isShow is "0", e.g. isShow "1","0" gives true, and "1","1" gives false.
	 */
	public static boolean isCJAdd(Context context,Cities cities) {
		boolean is_add = true;
		
		// The city's own is_city flag picks the in-city table for the destination lookup.
		ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, cities.getCn_Name(),(cities.getIs_city() != null && cities.getIs_city().equals("1")));
		
		if (to_citylist != null && to_citylist.size() <= 1) {
			if (to_citylist.size() == 1 && "1".equals(to_citylist.get(0).getIs_incity())) {
				is_add = false;
			}else if (to_citylist.size() == 1 && to_citylist.get(0).getIsShow().equals("1")) {
				is_add = false;
			}else if(to_citylist.size() == 0){
				is_add = false;
			}
		}else if (to_citylist != null) {
			for (int z = 0; z < to_citylist.size(); z++) {
				if (to_citylist.get(z).getIsShow().equals("0")) {
					is_add = true;
					break;
				}else if (z == to_citylist.size() - 1) {
					is_add = false;
				}
			}
		}
		if (cities.getIs_city() != null && cities.getIs_city().equals("1")) {
			is_add = false;
		}
		return is_add;
	}

	/**
	 * 读取数据库更新至到达城市或目的地点列表.
	 * @param context
	 * @param cityname
	 * @param iscity
	 * @return
	 */
	public static ArrayList<To_Cities> setToCityList(final Context context,final String cityname,final boolean iscity){
		// Unlike setCityList this runs on the caller's thread and also returns the kept
		// destinations.
		List<City> cityList = new ArrayList<City>();
		MyApplication.isCityListComplite = false;
		cityList.clear();
		ArrayList<To_Cities> to_citylist = ToCity.getToCity(context,cityname ,iscity); // 获取城市详细地点list，符合搜索城市的list
		ArrayList<To_Cities> return_to_citylist = new ArrayList<To_Cities>();
		if (to_citylist != null && !to_citylist.isEmpty()) {
			for (int i = 0; i < to_citylist.size(); i++) {
				// Entries with a null is_incity are always kept; others are kept only when
				// is_incity and isShow are both "0".
				if (to_citylist.get(i).getIs_incity() != null) {
					if (to_citylist.get(i).getIs_incity().equals("0") && to_citylist.get(i).getIsShow().equals("0")) {
						return_to_citylist.add(to_citylist.get(i));
						
						City city = new City();
						city.setCity(to_citylist.get(i).getCn_Name());
						city.setProvince("");
						city.setNumber("");
						city.setAllPY(to_citylist.get(i).getName());
						// Here the abbreviation field is the conversion of the Chinese name, where
						// setCityList uses the stored abbreviation.
						city.setAllFristPY(Cn2Spell.getInstance().onCn2Spell(to_citylist.get(i).getCn_Name()));
						
						if (to_citylist.get(i).getName() != null) {
							city.setFirstPY(Cn2Spell.getInstance().onCn2Spell(to_citylist.get(i).getName()).charAt(0)+"");
						}
						
						city.setIs_new(to_citylist.get(i).getIs_new());
						city.setIs_detail(to_citylist.get(i).getIs_detail());
						cityList.add(city);
					}
				}else{
					return_to_citylist.add(to_citylist.get(i));
					
					City city = new City();
					city.setCity(to_citylist.get(i).getCn_Name());
					city.setProvince("");
					city.setNumber("");
					city.setAllPY(to_citylist.get(i).getName());
					city.setAllFristPY(Cn2Spell.getInstance().onCn2Spell(to_citylist.get(i).getCn_Name()));
					// For entries without is_incity the first letter comes from the Chinese name
					// rather than from getName.
					city.setFirstPY(Cn2Spell.getInstance().onCn2Spell(to_citylist.get(i).getCn_Name()).charAt(0)+"");
					city.setIs_new(to_citylist.get(i).getIs_new());
					city.setIs_detail(to_citylist.get(i).getIs_detail());
					cityList.add(city);
				}
				
			}
			// onPrepareCity is called only when the lookup returned entries; an empty or null
			// lookup just returns an empty list.
			MyApplication mApplication =  MyApplication.getInstance();
			mApplication.onPrepareCity(cityList,false);
			
		}
		return return_to_citylist;
	}
	
	/**
	 * Cuts at the first space if there is one, else the first tab, else the first hyphen, so
	 * "北京-朝阳 区" gives "北京-朝阳" because the space is checked first.
	 */
	public static String getCity(String str){
		String city1 = null;
		if (str.contains(" ")) {
			city1 = str.substring(0,str.indexOf(" "));
		}else if (str.contains("\t")) {
			city1 = str.substring(0,str.indexOf("\t"));
		}else if (str.contains("-")) {
			city1 = str.substring(0,str.indexOf("-"));
		}else {
			city1 = str;
		}
		return city1;
	}
	
	/**
	 * Removes at most one trailing suffix: "南京市" gives "南京", "市区" gives "市". Null and "" are
	 * returned unchanged.
	 */
	public static String getCityName(String address){
		String city = address;
		//过滤城市名称结尾的 市区县等词.
		if (city != null && !city.equals("")) {
			for (int i = 0; i < split.length; i++) {
				if (((Character)city.charAt(city.length() - 1)).toString().equals(split[i])) {
					city = city.substring(0,city.length() - 1);
					break;
				}
			}
		}

		return city;
	}
	
	/**
	 * A null district gives false. Otherwise the trimmed, suffix-stripped district is compared
	 * with each cached city name trimmed and stripped the same way.
	 */
	public static boolean isDistrictExist(Context context, String district, boolean isInCity) {
		boolean is_add = false;
		if (district == null) {
			return is_add;
		}
		LineDB db_line = new LineDB();
		ArrayList<Cities> citieslist = new ArrayList<Cities>();
		if (isInCity) {
			citieslist.addAll(citieslist_SN);
		}else {
			citieslist.addAll(citieslist_CJ);
		}
		if (citieslist == null || citieslist.isEmpty()) {
			citieslist.addAll(db_line.readAllDB(isInCity));
			if (isInCity) {
				citieslist_SN = citieslist; 
			}else {
				citieslist_CJ = citieslist;
			}
		}
		if (citieslist != null && !citieslist.isEmpty()) {
			String address = district.trim(); //去空格
			String str_address = getCityName(address); // 过滤后的地址
			for (int i = 0; i < citieslist.size();i++) {
				String str_city = citieslist.get(i).getCn_Name();
				String str_city_new = getCityName(str_city.trim()); //过滤后的城市名
				if (str_address.equals(str_city_new)) {
					is_add = true;
					return is_add;
				}
			}
		}
		return is_add;
	}
	
	/**
	 * 读取本地city.json中的城市信息并准备城市列表
	 * @param context
	 */
	public static void setLocalCityList(final Context context){
		
		// THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks rather than
		// waiting on the serial executor.
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPreExecute() {
				loadDialog = new LoadingDialog(context);
				// allcity is static and is emptied on the main thread before the background pass
				// refills it.
				allcity.clear();
				mHandler.sendEmptyMessage(MSG_SHOW);
				super.onPreExecute();
			};
			
			@Override
			protected Void doInBackground(Void... params) {
				String json = AppJsonFileReader.getJson(context,fileName);
				
				LocalCity mLocalCity = (LocalCity) new JsonBuild().getData(LocalCity.class, json);
				
				ArrayList<LocalCity.AllCityList> allcityList = mLocalCity.getAllCityList();
				
				for (int i = 0;i < allcityList.size(); i++) {
					
					ArrayList<LocalCity.AllCityList.CityList> cityList = allcityList.get(i).getCityList();
					
					// A province with no cities becomes one entry whose city and province are both
					// the province name.
					if (cityList == null  || cityList.size() <= 0) {// 如果城市列表没有返回,则拿当前省份的值
						final String name = allcityList.get(i).getName();
						final String province = allcityList.get(i).getName();
						final String allpy = allcityList.get(i).getPinyin();
						final String AllFristPY = allcityList.get(i).getShortPinyin();
						String s = "";
						// An empty short pinyin leaves the first letter as "".
						if (AllFristPY.length() >=1) {
							s = AllFristPY.charAt(0)+"";
						}
						final String firstPY = s;
						allcity.add(getCityInfo(name, province, allpy, AllFristPY, firstPY));
						
					}else{// 如果城市列表有返回,则拿当前城市列表的值
						
						for (int num =0 ;num < cityList.size(); num++) {
							
							final String name = cityList.get(num).getName();
							
							final String province = allcityList.get(i).getName();
							
							final String allpy = cityList.get(num).getPinyin();
							
							final String AllFristPY = cityList.get(num).getShortPinyin();
							String firstPY = "";
							if (AllFristPY.length() >=1) {
								firstPY = AllFristPY.charAt(0)+"";
							}
							allcity.add(getCityInfo(name, province, allpy, AllFristPY, firstPY));
						}
						
					}
				}
				
				return null;
			};
			
			@Override
			protected void onPostExecute(Void result) {
				
				MyApplication mApplication =  MyApplication.getInstance();
				// The true flag marks this list as coming from city.json; setCityList and
				// setToCityList pass false.
				mApplication.onPrepareCity(allcity,true);
				mHandler.sendEmptyMessage(MSG_DISSIOM);
				super.onPostExecute(result);
			};
			
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	static List<City> allcity = new ArrayList<City>();
	public static City getCityInfo(String name, String province,
			String allpy, String AllFristPY, String firstPY) {
		City city = new City();
		city.setCity(name);
		city.setProvince(province);
		city.setNumber("");
		city.setAllPY(allpy);
		city.setAllFristPY(AllFristPY);
		city.setFirstPY(firstPY);
		return city;
	}
	
	/**
	 * Bound to the main looper and created when the class loads, so MyApplication.getInstance()
	 * must already be set the first time ToCity is used.
	 */
	public static Handler mHandler = new Handler(MyApplication.getInstance().getApplicationContext().getMainLooper()){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW:
				if (loadDialog != null) {
					if (!loadDialog.isShowing()) loadDialog.show();
				}
				break;
			case MSG_DISSIOM:
				if (loadDialog != null) {
					// Nulling the field makes a later MSG_DISSIOM or MSG_SHOW a no-op until
					// onPreExecute creates a new dialog.
					loadDialog.dismiss();
					loadDialog = null;
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 检测城市信息.
	 * @param addresscity
	 * @return
	 */
	public static boolean isInCityContains(String addresscity) {
		List<Cities> list_incity_cn = ToCity.getInCityList();
		MyApplication.getInstance();
		boolean loction;
		// Both sides are compared after suffix stripping, e.g. "苏州市" matches a stored "苏州 "
		// because both become "苏州".
		String address = getCityName(addresscity);
		if (list_incity_cn != null && !list_incity_cn.isEmpty()) {
			for (int i = 0; i < list_incity_cn.size(); i++) {
				String city = list_incity_cn.get(i).getCn_Name().trim();
				if ((getCityName(city)).equals(address)) {
					loction = true;
					return loction;
				}
			}
		}
		loction = false;
		return loction;
	}
	
	/**
	 * 检测定位地是否是进厂城市或者非进厂城市
	 * @param addresscity
	 * @param isIncity
	 * @return
	 */
	public static boolean isCityInformation(String addresscity, boolean isIncity) {
		// For a name in the in-city list the result is whether it equals the located city
		// (loctionSnCity when isIncity, else loctionCity) after stripping. For any other name the
		// result is simply !isIncity.
		MyApplication mApplication = MyApplication.getInstance();
		boolean flag;
		if (isInCityContains(addresscity)) {
			String address = getCityName(addresscity);
			String loctionCity = null;
			if (isIncity) {
				loctionCity = getCityName(mApplication.loctionSnCity);
			}else {
				loctionCity = getCityName(mApplication.loctionCity);
			}
			if (address.equals(loctionCity)) {
				flag = true;
			}else {
				flag = false;
			}
		}else if (isIncity) {
			flag = false;
		}else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 获得进厂地址列表
	 * @return
	 */
	public static List<Cities> getInCityList() {
		// Unlike the other readers, a database read here is not stored back into citieslist_SN, so
		// each call with an empty cache reads the database again.
		LineDB db_line = new LineDB();
		
		ArrayList<Cities> list_incity_cn = new ArrayList<Cities>();
		list_incity_cn.addAll(citieslist_SN);
		if (list_incity_cn == null || list_incity_cn.isEmpty()) {
			list_incity_cn.addAll(db_line.readAllDB(true));
		}
		
		return list_incity_cn;
	}
	
}
