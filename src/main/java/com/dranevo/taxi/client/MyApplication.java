/*
 * Holds process-wide state for the taxi client: the cached login uid and token, the user profile,
 * the Baidu location client with its latest fix, and a city list grouped by first letter for an
 * indexed list. onCreate initialises the SDK and logging, loads the profile and builds the
 * location client, then initData publishes the static instance and opens city.db. Location fixes
 * flow from MyLocationListenner into fields and Config.CITY and then to the registered
 * OnLocationResultListener objects; reverse geocoding is the fallback when a fix has no city.
 * prepareCityList rebuilds the sections and offsets, and onPrepareCity then posts CITY_LIST_SCUESS
 * so mHandler can flag completion and notify each EventHandler.
 */
package com.dranevo.taxi.client;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Adapter.City.CityAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.Bean.LogMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.CityDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application implements
		OnGetGeoCoderResultListener {

	/**
	 * Message code that mHandler treats as "city list prepared".
	 */
	public static final int CITY_LIST_SCUESS = 0;
	/**
	 * Cleared by onPrepareCity and by the thread in initCityList; set to true only by mHandler.
	 */
	public static boolean isCityListComplite = false;

	public interface EventHandler {
		public void onCityComplite();

		public void onNetChange();
	}

	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that initialises this class, and
	 * listeners are called on that thread.
	 */
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CITY_LIST_SCUESS:
				isCityListComplite = true;
				if (mListeners.size() > 0) {// 通知接口完成加载
					for (EventHandler handler : mListeners) {
						handler.onCityComplite();
					}
				}

				break;
			default:
				break;
			}
		};
	};

	private CityDB cityDB;
	private List<City> cityList;
	/** 排序后的首字母分组 AC BD */
	private List<String> mSections;
	/** 根据首字母进行分类后的城市列表 A B C D */
	private Map<String, List<City>> mMap;
	/**
	 * 首字母位置集合
	 */
	private List<Integer> mPositions;
	/**
	 * 首字母对应的位置
	 */
	private Map<String, Integer> mIndexer;
	/**
	 * Matches a key whose first character is a letter (the character class also admits a comma);
	 * any other key is grouped under "#".
	 */
	private final static String FORMAT = "^[a-z,A-Z].*$";

	// 百度定位
	public LocationClient locationclient;
	public MyLocationListenner mMyLocationListener;
	public LocationClientOption option;
	public BDLocation mLocation;
	public ReverseGeoCodeResult mResult;

	/**
	 * Reset to the "no location" string in onLocation; replaced only by GPS or network fixes.
	 */
	public String loctionType = "";
	/**
	 * Starts as the default_city resource and is replaced by a district or city name from a fix or
	 * from a reverse geocode.
	 */
	public String loctionCity = "";
	public String loctionSnCity = "";

	/**
	 * Stay 0 until a fix arrives with both coordinates non-zero; later zero fixes keep the last
	 * good values.
	 */
	public double longitude = 0;
	public double latitude = 0;
	public LatLng ll_fail = new LatLng(24.489894, 118.187474);

	public String user_phone = "";
	public String user_name = "";
	public String user_sex = "";
	public String user_type = "";
	public String token = "";
	public String uid = "";
	public boolean isFirstClient2 = false;
	public boolean isFirstClient = false;
	public boolean isFirstActivity = true;

	private static MyApplication mApplication;
	private GeoCoder mSearch = null;

	public List<Activity> activityList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Lazily fills uid from the encrypted token store the first time it is empty; if no token is
	 * stored, "" is returned and the lookup is repeated on the next call.
	 */
	public String getUid() {
		if (uid.equals("")) {
			Token Mytoken = SharedPreEncryptUtil.getStringEncryptValue(this,
					SharedPreEncryptUtil.TokenAndUid, "");
			if (Mytoken == null || Mytoken.equals("")) {

			} else {
				uid = Mytoken.uid;
			}
		}
		return uid;
	}

	/**
	 * Same lazy load as getUid, but reads access_token.
	 */
	public String getToken() {
		if (token.equals("")) {
			Token Mytoken = SharedPreEncryptUtil.getStringEncryptValue(this,
					SharedPreEncryptUtil.TokenAndUid, "");
			if (Mytoken == null || Mytoken.equals("")) {
			} else {
				token = Mytoken.access_token;
			}
		}
		return token;
	}
	
	public boolean isLogin(){
		// Goes through the static instance, so it works only after initData has set mApplication.
		if(mApplication.getUid()!=null&&!mApplication.getUid().equals("")&&mApplication.getToken()!=null&&! mApplication.getToken().equals("")){
			return true;
		}
		return false;
	}

	public void setUid(String uid) {
		this.uid = uid;

	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns null until initData runs at the end of onCreate.
	 */
	public static synchronized MyApplication getInstance() {
		return mApplication;
	}

	@Override
	public void onCreate() {
		// The default city must be set before initData, because prepareCityList adds the location
		// group only when loctionCity is non-empty.
		loctionCity = getString(R.string.default_city);
		DebugUtil.isDebug = false;
		SDK.GetSDK().init(getApplicationContext());
		LogUtils.initConfig(this, Value.BBX_PATH);
		init();
		onLocation();
		initData();
	}

	public void init() {
		Config.APP = 2;
		// Falls back to MainAttribute's existing name when no user name is stored.
		user_phone = SharedPreUtil.getStringValue(this,
				SharedPreEncryptUtil.phone, "");
		user_name = SharedPreUtil.getStringValue(this,
				SharedPreEncryptUtil.user_name, "");
		MainAttribute main = MainAttribute.getInstance();
		main.setTel(user_phone);
		main.setName(user_name == null || user_name.equals("") ? main.getName()
				: user_name);
	}

	/**
	 * Initialises the map SDK and builds the option and client but does not start locating;
	 * onStartLocation applies the option and starts.
	 */
	public void onLocation() {
		SDKInitializer.initialize(this);
		loctionType = getApplicationContext().getString(
				R.string.loctionType_no);
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		// 可选，默认gcj02，设置返回的定位结果坐标系
		option.disableCache(false);
		// 可选，默认false，禁止启用缓存定位

		option.setScanSpan(1000);
		// 可选，设置发起定位请求的间隔，int类型，单位ms
		// 如果设置为0，则代表单次定位，即仅定位一次，默认为0
		// 如果设置非0，需设置1000ms以上才有效

		option.setNeedDeviceDirect(true);
		// 可选，设置是否需要设备方向结果

		locationclient = new LocationClient(getApplicationContext());
		// 声明LocationClient类

	}

	/**
	 * A non-null mMyLocationListener means locating is already running, so repeated calls do not
	 * register a second listener; exceptions are swallowed.
	 */
	public void onStartLocation() {
		try {
			if (mMyLocationListener == null) {
				LogUtils.e(LogMsg.LOCATION, "开始定位");
				locationclient.setLocOption(option);
				mMyLocationListener = new MyLocationListenner();
				locationclient.registerLocationListener(mMyLocationListener);
				locationclient.start();
			}
		} catch (Exception e) {

		}

	}

	public void onStopLocation() {
		try {
			LogUtils.e(LogMsg.LOCATION, "取消定位");
			locationclient.setLocOption(null);
			locationclient.unRegisterLocationListener(mMyLocationListener);
			locationclient.stop();
			// Clearing the listener lets a later onStartLocation register a new one.
			mMyLocationListener = null;
		} catch (Exception e) {

		}

	}

	/**
	 * For example, onChangeLocation(5000) stops the client, sets a 5000 ms scan span and restarts
	 * it with that span.
	 */
	public void onChangeLocation(int time) {

		onStopLocation();
		option.setScanSpan(time);
		onStartLocation();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location != null) {
				mLocation = location;
				// Fix types other than GPS or network leave loctionType unchanged.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					loctionType = getApplicationContext().getString(
							R.string.loctionType_gps);
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					loctionType = getApplicationContext().getString(
							R.string.loctionType_network);
				}
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				if (ll.latitude != 0 && ll.longitude != 0) {
					longitude = ll.longitude;
					latitude = ll.latitude;
				}
				// A city reported as the literal string "null" is treated as missing.
				if (location.getCity() != null
						&& !location.getCity().equals("null")) {

					Config.CITY = location.getCity();
					// The ToCity lookups run on the thread pool; onPostExecute then passes the raw
					// BDLocation to each listener on the main thread.
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// Each lookup uses the district when ToCity confirms it and the city
							// otherwise; the two lookups differ only in their boolean flag.
							if (ToCity.isDistrictExist(mApplication,
									location.getDistrict(), false)) {
								loctionCity = location.getDistrict();
							} else {
								loctionCity = location.getCity();
							}
							if (ToCity.isDistrictExist(mApplication,
									location.getDistrict(), true)) {
								loctionSnCity = location.getDistrict();
							} else {
								loctionSnCity = location.getCity();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							if (!mOnLocationResultListener_list.isEmpty()) {
								for (int i = 0; i < mOnLocationResultListener_list
										.size(); i++) {
									mOnLocationResultListener_list
											.get(i)
											.onLocationResult(location);
								}
							}

							super.onPostExecute(result);
						}

					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				} else {
					// Reverse geocodes the stored latitude/longitude, which may come from an
					// earlier fix or still be 0.
					onGeoCoder(latitude, longitude);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void initData() {
		// Must precede initCityList, because openCityDB uses mApplication for its error toast.
		mApplication = this;
		initCityList();
	}

	/**
	 * 获取db 获取CityDB实例 方便调用
	 */
	public synchronized CityDB getCityDB() {
		// Lazily opens the database once and then reuses it.
		if (cityDB == null) {
			cityDB = openCityDB();
		}
		return cityDB;
	}

	private CityDB openCityDB() {
		// The database is kept in a file under the app package directory named city.db.
		String path = "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + File.separator + AppStarted.getAppPackageName(this)
				+ File.separator + "city.db";
		File db = new File(path);
		// On first run the bundled asset is copied in 1024-byte chunks; an existing file is reused
		// as is.
		if (!db.exists()) {
			try {
				InputStream is = getAssets().open("city.db");
				FileOutputStream fos = new FileOutputStream(db);
				int len = -1;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					fos.flush();
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				LogUtils.e("", e.getMessage() + "");
				e.printStackTrace();
				Toast.makeText(mApplication, e.getMessage(),
						Toast.LENGTH_SHORT).show();
				// The app cannot continue without the city database, so any copy failure shows a
				// toast and terminates the process.
				System.exit(0);
			}
		}
		return new CityDB(this, path);
	}

	public List<City> getCityList() {
		return cityList;
	}

	public List<String> getSections() {
		return mSections;
	}

	public Map<String, List<City>> getMap() {
		return mMap;
	}

	public List<Integer> getPositions() {
		return mPositions;
	}

	public Map<String, Integer> getIndexer() {
		return mIndexer;
	}

	public boolean isCityListComplite() {
		return isCityListComplite;
	}

	private void initCityList() {
		// Allocates the empty collections that prepareCityList fills and that the getters return.
		cityList = new ArrayList<City>();
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<City>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();
		cityDB = openCityDB();
		// The thread only resets the completion flag; it loads no cities.
		new Thread(new Runnable() {

			@Override
			public void run() {

				isCityListComplite = false;
			}
		}).start();
	}

	/**
	 * Rebuilds synchronously and then posts the message, so listeners are notified after the data
	 * is ready.
	 */
	public void onPrepareCity(List<City> cityList, final boolean isShowLetter) {
		isCityListComplite = false;
		prepareCityList(cityList, isShowLetter);
		mHandler.sendEmptyMessage(CITY_LIST_SCUESS);
	}

	/**
	 * Example: keys B, A, B, 1 give sections [#, A, B] after sorting, because "#" sorts before
	 * letters; with a location city the order becomes [Location, #, A, B] at offsets 0, 1, 2, 3.
	 */
	public boolean prepareCityList(List<City> cityList, boolean isShowLetter) {
		this.cityList.clear();
		mSections.clear();
		mMap.clear();
		mPositions.clear();
		this.cityList.addAll(cityList);
		if (isShowLetter) {
			for (City city : cityList) {
				String firstName = city.getFirstPY();
				if (firstName.matches(FORMAT)) {
					if (mSections.contains(firstName)) {
						mMap.get(firstName).add(city);
					} else {
						mSections.add(firstName);
						List<City> list = new ArrayList<City>();
						list.add(city);
						mMap.put(firstName, list);
					}
				} else {
					if (mSections.contains("#")) {
						mMap.get("#").add(city);
					} else {
						mSections.add("#");
						List<City> list = new ArrayList<City>();
						list.add(city);
						mMap.put("#", list);
					}
				}
			}
		}else {
			// Without letters, the caller's list is stored as a single group under the open title.
			String group=CityAdapter.open_title;
			mSections.add(group);
			mMap.put(group, cityList);
		}
		Collections.sort(mSections);
		// Inserted after sorting so the location group always stays first.
		if (loctionCity != null&&!loctionCity.equals("")) {
			String group=CityAdapter.Location_title;
			mSections.add(0, group);
			List<City> LocationCity_list = new ArrayList<City>();
			City city = new City();
			city.setCity(loctionCity);
			LocationCity_list.add(city);
			mMap.put(group, LocationCity_list);
		}

		// Each section's offset is the running total of the group sizes before it, which is the
		// list row where its header starts.
		int position = 0;
		for (int i = 0; i < mSections.size(); i++) {
			mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
			mPositions.add(position);// 首字母在listview中位置，存入list中
			position += mMap.get(mSections.get(i)).size();// 根据首字母的List<City>的大小来确定A的尺寸
		}
		return true;
	}

	public void setEventHandler(EventHandler hEventHandler) {
		// Duplicates are skipped, so each handler is notified once per completion.
		if (!mListeners.contains(hEventHandler))
			mListeners.add(hEventHandler);
	}

	public void removeEventHandler(EventHandler hEventHandler) {
		mListeners.remove(hEventHandler);
	}

	/**
	 * 地理坐标点转中文地址，并得到City
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public void onGeoCoder(double latitude, double longitude) {
		// With no network listeners get onLocationFail(false); with a zero coordinate they get
		// onLocationFail(true).
		if (NetworkDetector.detect(this)) {
			LatLng ptCenter = new LatLng(latitude, longitude);
			if (ptCenter.latitude != 0 && ptCenter.longitude != 0) {
				// A new GeoCoder is made per call, and its result arrives in
				// onGetReverseGeoCodeResult.
				mSearch = GeoCoder.newInstance();
				mSearch.setOnGetGeoCodeResultListener(this);
				// 反Geo搜索
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));
			} else {
				if (!mOnLocationResultListener_list.isEmpty()) {
					for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
						mOnLocationResultListener_list.get(i).onLocationFail(
								true);
					}
				}
			}

		} else {
			if (!mOnLocationResultListener_list.isEmpty()) {
				for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
					mOnLocationResultListener_list.get(i).onLocationFail(false);
				}
			}
		}
	}

	/**
	 * Shared by the location, geocode-fail and geocode-result paths.
	 */
	public ArrayList<OnLocationResultListener> mOnLocationResultListener_list = new ArrayList<MyApplication.OnLocationResultListener>();

	public interface OnLocationResultListener {
		public void onLocationResult(ReverseGeoCodeResult result);

		public void onLocationFail(boolean isNetOk);

		public void onLocationResult(BDLocation location);
	}

	public void setOnLocationResultListener(
			OnLocationResultListener onLocationResultListener) {
		if (!mOnLocationResultListener_list.contains(onLocationResultListener))
			mOnLocationResultListener_list.add(onLocationResultListener);

	}

	public void removeOnLocationResultListener(
			OnLocationResultListener onLocationResultListener) {
		mOnLocationResultListener_list.remove(onLocationResultListener);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Null or failed results return without any callback, so listeners get no fail notice
		// here.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// Only a result with a POI list updates loctionCity; Config.CITY and the listeners are
		// updated only when the city is non-null.
		if (result.getPoiList() != null) {
			mResult = result;
			loctionCity = result.getAddressDetail().city;
			if (loctionCity != null) {
				Config.CITY = loctionCity;
				if (!mOnLocationResultListener_list.isEmpty()) {
					for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
						mOnLocationResultListener_list.get(i)
								.onLocationResult(result);
					}
				}
			}

		}
	}

	public void exit() {
		// Finishes every activity added through addActivity.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}
	
	public LoginService loginservice;

	/**
	 * Stores the bound LoginService by casting the binder to LoginService.MyBinder, and clears it
	 * on disconnect.
	 */
	public ServiceConnection mSc = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			loginservice =((com.dranevo.taxi.client.Service.LoginService.MyBinder)service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			loginservice = null;
		}
	};
}
