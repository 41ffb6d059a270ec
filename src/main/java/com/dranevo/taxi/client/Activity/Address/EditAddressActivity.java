/*
 * Lets a passenger pick a start or destination address from one ListView that switches between
 * three lists: places around the reverse-geocoded map centre, Baidu POI keyword results inside the
 * chosen city, and addresses stored in AddressDB. The mode comes from the extra_editaddress extra
 * read in initView. A city must be set in tv_city through the CityDragLayout picker first, because
 * keyword searches and stored addresses are both scoped to it. onisShowNodata attaches an adapter
 * and records the active list in type. A click builds an address Bundle, usually passed through
 * setRecommend, which may swap in nearby stops before setResult and onfinish.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.LeadStopsGetNearbysBuild;
import com.dranevo.api.sdk.model.passanger.Return.GetNearbysPoints;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Base.BaseMapBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.Adapter.EditAddressAdapter;
import com.dranevo.taxi.client.Bean.Attribute.ChangeAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.LeadStopsGetNearbysTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.LayoutParamsUitls;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.Util.ViewBitmap;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Drag.CityDragLayout;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址搜索
 *
 */
public class EditAddressActivity extends BaseMapBBXActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener,
		TextWatcher, MyApplication.OnLocationResultListener, CityDragLayout.OnCityDragViewStatusListener , DBcolumns {

	/**
	 * Values of type that tell which list is active. TYPE_GEOCODER and TYPE_SEARCH are also passed
	 * to the adapters and to setRecommend as tags, while clicks on stored addresses pass the
	 * literal 2 to setRecommend.
	 */
	public static final int TYPE_GEOCODER = 0;

 	public static final int TYPE_SEARCH = 1;


	public static final int TYPE_COLLECT = 3;

	@InjectView(R.id.iv_delete)
	ImageView iv_delete;

	@InjectView(R.id.tv_cancel)
	TextView tv_cancel;

	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;

	@InjectView(R.id.tv_myposition)
	TextView tv_myposition;


	@InjectView(R.id.bmapView)
	MapView mMapView;
	@InjectView(R.id.iv_city_delete)
	ImageView iv_city_delete;
	@InjectView(R.id.et_city)
	EditText et_city;
	@InjectView(R.id.layout_listview)
	LinearLayout layout_listview;
	@InjectView(R.id.tv_city_jiantou)
	ImageView tv_city_jiantou;
	@InjectView(R.id.citydragLayout)
	public CityDragLayout citydragLayout;

	@InjectView(R.id.map_view)
	View map_view;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.layout_map)
	RelativeLayout layout_map;
	@InjectView(R.id.tv_loading)
	TextView tv_loading;
	@InjectView(R.id.layout_city_search)
	RelativeLayout layout_city_search;
	@InjectView(R.id.layout_city)
	LinearLayout layout_city;

	@InjectView(R.id.icon_mapid)
	ImageView icon_mapid;

	// 城市
	@InjectView(R.id.tv_city)
	TextView tv_city;
	@InjectView(R.id.layout_switch_city)
	LinearLayout layout_switch_city;

	@InjectView(R.id.iv_locate)
	ImageView iv_locate;

	@InjectView(R.id.et_edit)
	EditText et_edit;
	/**
	 * Follows the list on screen and is rewritten by onisShowNodata each time an adapter is
	 * attached. onGeoCoder only sends a request while it equals TYPE_GEOCODER.
	 */
	public int type = TYPE_GEOCODER;// 0为定位，1为查询


	private BaiduMap mBaiduMap;
	public LocationClient mLocClient;
	/**
	 * True until the first location fix has recentred the map in initDefaultLocation; later fixes
	 * only move the location marker.
	 */
	boolean isFirstLoc = true;
	private PoiSearch mPoiSearch = null;

	private GeoCoder mSearch = null;

	private EditAddressAdapter mMyAdapter_search;
	private EditAddressAdapter mMyAdapter_geocoder;


	private EditAddressAdapter mMyAdapter_collect;

	/**
	 * Backing lists for the geocoder and search adapters. They are cleared and refilled in place,
	 * so the adapters built in initView keep seeing the same list objects.
	 */
	private List<PoiInfo> list_geo;
	private List<PoiInfo> list_key;

	/**
	 * Stored addresses read from the database, favourites first. setRecommend may replace its
	 * contents with nearby stops when its tag is 2.
	 */
	private List<Map<String,String>> list_collect;
	/**
	 * readAllDB_address raises this each time a reload starts. A database read whose captured
	 * value no longer matches is discarded, so only the newest reload fills list_collect.
	 */
	private int collectGeneration = 0;

	private Intent intent;
	/**
	 * Mode taken from the extra_editaddress extra: 1 and 3 choose a start point, 2 and 4 a
	 * destination, and 5 only opens the search box. Only modes 1 and 3 configure the map in
	 * initmap.
	 */
	private int intentType;

	private LoadingDialog dialog;

	/**
	 * Last known coordinates, taken from the application at start and then from onLocationResult.
	 */
	private double latitude;
	private double longitude;

	/**
	 * Start city handed to the city picker and used by onNotifyData. It is empty when no start
	 * city is known, and then the full city list is loaded instead of the destinations for that
	 * city.
	 */
	private String address_name;

	private LineDB db_line;
	private AddressDB db_address;

	/**
	 * Latest successful reverse geocoding result. It is set to null while the map is being dragged
	 * and when the area is not served, so tapping the position label does nothing until a fresh
	 * result arrives.
	 */
	private ReverseGeoCodeResult myposition;

	List<City> cityList = new ArrayList<City>();// 当前城市区域数据
	List<Cities> list_incity_cn = null;// 中文城市区域数据
	private boolean isInCity = false;// 是否开通内城计价
	private boolean isInKJ = false;
	private boolean isOpend = false;
	private boolean isLocationCity = true;

	/**
	 * "1" marks a detailed search: the keyword search keeps only the first POI, and the returned
	 * name is the city alone.
	 */
	private String is_detail = "0";// 是否进行详细地址搜索会传0/1
	/**
	 * Separator between the city and is_detail in MSG_SELETE_CITY messages. String.split reads it
	 * as a regular expression, and since it holds no special characters it matches literally.
	 */
	private String split = "%#";

	public static final int MSG_SELETE_CITY = 0;

	/**
	 * Inflated from marker_tuijian and turned into a bitmap for each recommended-stop marker;
	 * tuijian_info is the text drawn on it.
	 */
	private View tuijian_view;
	private TextView tuijian_info;
	private View v_offset;
	/**
	 * Markers for the recommended stops now on the map; they are removed and rebuilt on every
	 * reverse geocoding result.
	 */
	private List<Marker> list_tuijian_marker = new ArrayList<Marker>();
	BitmapDescriptor bdtuijian = BitmapDescriptorFactory.fromResource(R.drawable.icon_tuijian);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showTitle(false);
		setContentView(R.layout.editaddress);
		super.onCreate(savedInstanceState);
		setOnCloseSwipeLayout(false);
	}


	/**
	 * 创建节点
	 */
	@Override
	protected void initView() {
		// Any real change to the city text reloads the stored addresses for the new city through
		// cityTextWatcher.
		tv_city.addTextChangedListener(new cityTextWatcher());




		tuijian_view = LayoutInflater.from(context).inflate(R.layout.marker_tuijian, null);
		tuijian_info = (TextView) tuijian_view.findViewById(R.id.tv_info);
		layout_base.setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.white));
		citydragLayout.setOnCityDragViewStatusListener(this);
		intent = getIntent();
		// getExtras() must not be null here, so the caller has to pass these booleans and
		// extra_editaddress. A boolean that is missing reads as false.
		isInCity = intent.getExtras().getBoolean("extra_incity");
		isInKJ = intent.getExtras().getBoolean("extra_inkj");
		isOpend = intent.getExtras().getBoolean("extra_cityopend");
		dialog = new LoadingDialog(context);
		db_line = new LineDB();
		db_address = new AddressDB();
		list_key = new ArrayList<PoiInfo>();
		list_geo = new ArrayList<PoiInfo>();
		list_collect = new ArrayList<Map<String,String>>();


		// The in-city area list is loaded only in in-city mode; otherwise list_incity_cn stays
		// null, and each later read of it checks isInCity first.
		if(isInCity){
			list_incity_cn = new ArrayList<Cities>();
			list_incity_cn = ToCity.getInCityList();
		}
		// All three adapters are built once, here, over the lists above; afterwards only the
		// adapter attached to listview changes.
		mMyAdapter_geocoder = new EditAddressAdapter(EditAddressActivity.this, list_geo, TYPE_GEOCODER);// 定位图片
		mMyAdapter_search = new EditAddressAdapter(EditAddressActivity.this, list_key, TYPE_SEARCH);// 搜索图片
		mMyAdapter_collect = new EditAddressAdapter(EditAddressActivity.this, list_collect, EditAddressAdapter.TYPE_COLLECT, db_address);// 收藏图片
		listview.setAdapter(mMyAdapter_geocoder);
		listview.setOnItemClickListener(this);
		tv_myposition.setOnClickListener(this);
		layout_city.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		et_edit.addTextChangedListener(this);
		// When the search box gains focus while the city bar is visible, an unset city sends focus
		// to the city field instead, with a prompt outside in-city mode. A set city closes the
		// picker so typing can start.
		et_edit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 此处为得到焦点时的处理内容
				if (hasFocus) {
					if (layout_city.getVisibility() != View.GONE) {
						if(tv_city.getText().toString()==null || tv_city.getText().toString().equals("")
								|| tv_city.getText().toString().equals(getString(R.string.default_city))||tv_city.getText().toString().equals("null")){
							setEditTextCityFocusable();
							// 没有选择城市
							if (!isInCity)
							ToastUtil.showToast(context, R.string.choice_city);
						}else{
							hideCity();
						}
					}
				}
			}
		});
		iv_delete.setOnClickListener(this);
		iv_city_delete.setOnClickListener(this);
		et_edit.setOnClickListener(this);
		iv_locate.setOnClickListener(this);
		// Both search clients report back to this activity: keyword searches to onGetPoiResult and
		// map-centre lookups to onGetReverseGeoCodeResult.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		intentType = intent.getExtras().getInt("extra_editaddress");
		switch (intentType) {
		// 出发地点
			case 1:
			// Start point: the search box begins unfocusable, and the city defaults to the located
			// city, using its in-city variant when isInCity is true.
			case 3:
				et_edit.setFocusable(false);
				if (isInKJ) {
					et_edit.setHint(R.string.hint_start_kj);
				}else{
					et_edit.setHint(R.string.hint_start);
				}
				ToCity.setCityList(this, isInCity);

				address_name = "";
				
				//根据定位选择城市
				if (isInCity){
					if(mApplication.loctionSnCity!=null && !mApplication.loctionSnCity.equals("")){
						tv_city.setText(mApplication.loctionSnCity);
					}
				}else{
					if(mApplication.loctionCity!=null && !mApplication.loctionCity.equals("")){
						tv_city.setText(mApplication.loctionCity);
					}
				}
				// When an in-city area list is available, the arrow next to the city is hidden.
				if(isInCity){
					if(!list_incity_cn.isEmpty()){
						tv_city_jiantou.setVisibility(View.GONE);
					}
				}


				// With a located city, the area open and outside in-city mode, the map is shown
				// and the saved position is reverse geocoded. The break skips the generic setup
				// below.
				if(!isNoCity() && isOpend && !isInCity)
				{
					type = TYPE_COLLECT;

					showEditText(false);
					showCity();

					mApplication.setOnLocationResultListener(this);
					latitude = mApplication.latitude;
					longitude = mApplication.longitude;
					initmap();
					// Zero coordinates mean no fix is stored yet, so no lookup is made here and
					// onLocationResult supplies one later.
					if (latitude != 0 && longitude != 0) {
						onGeoCoder(latitude, longitude);
					}
					break;
				}

				type = TYPE_COLLECT;


				showEditText(false);
				if(isInCity)
				{
					hideCity();
				}else{
					showCity();

				}

				break;

			// 目的地点
			case 2:
				// Destination: the city starts as the located city, and the destination list is
				// built from the start city chosen on the main screen.
				type = TYPE_COLLECT;
				tv_city.setText(isInCity?mApplication.loctionSnCity:mApplication.loctionCity);
				showEditText(false);
				if (isInKJ) {
					et_edit.setHint(R.string.hint_end_kj);
				}else{
					et_edit.setHint(R.string.hint_end);
				}
				MainAttribute main = MainAttribute.getInstance();
				if (main.getStartCity(isInCity).equals("")) {
					ToCity.setCityList(this, isInCity);

					address_name = "";
				} else {
					// In in-city mode a known start city is applied through the handler. For start
					// city CityA and is_detail "0", the message object is "CityA%#0". In other
					// modes, the destinations for that start city are loaded in the background.
					if(isInCity && !list_incity_cn.isEmpty()){
						if(ToCity.isCityInformation(main.getStartCity(isInCity),isInCity)){
							Message msg = new Message();
							msg.what = MSG_SELETE_CITY;
							msg.obj = main.getStartCity(isInCity) + split + is_detail; 
							mHandler.sendMessage(msg);
							//列车-飞机
							ToCity.setLocalCityList(this);
						}
					}else{
						getToCity(main.getStartCity(isInCity));
					}
					address_name = main.getStartCity(isInCity);
				}

				//根据定位选择城市
				if(mApplication.loctionCity==null || mApplication.loctionCity.equals("")||mApplication.loctionCity.equals("null"))
					showCity();
				else{
					// The picker stays open when no city was located. With a located city, in-city
					// mode closes the picker and the other modes keep it open.
					if(isInCity)
					{
						hideCity();
					}else{
						showCity();
					}
				}
					
				
				break;

			// Destination for a changed order. It works like case 2, but the start city comes from
			// ChangeAttribute and the picker is always opened.
			case 4:
				if (isInKJ) {
					et_edit.setHint(R.string.hint_end_kj);
				}else{
					et_edit.setHint(R.string.hint_end);
				}
				ChangeAttribute change = ChangeAttribute.getInstance();
				if (change.getStartCity().equals("")) {
					ToCity.setCityList(this, isInCity);
					address_name = "";
				} else {
					if(isInCity && !list_incity_cn.isEmpty()){
						if(ToCity.isCityInformation(change.getStartCity(),isInCity)){
							Message msg = new Message();
							msg.what = MSG_SELETE_CITY;
							msg.obj = change.getStartCity() + split + is_detail; 
							mHandler.sendMessage(msg);
						}
					}else{
						getToCity(change.getStartCity());
					}
					address_name = change.getStartCity();
				}
				showEditText(false);
				showCity();
				break;

			// Mode 5 only readies the search box and leaves the city bar as it is.
			case 5:
				showEditText(false);
				break;
		}

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void desotryItems() {

	}

	/**
	 * Shows the map, the centre pin and the locate button. The map itself is configured only in
	 * modes 1 and 3, so mBaiduMap stays null in the other modes.
	 */
	public void initmap() {
		mMapView.setVisibility(View.VISIBLE);
		icon_mapid.setVisibility(View.VISIBLE);
		iv_locate.setVisibility(View.VISIBLE);
		
		if (intentType == 1 || intentType == 3) {
			mBaiduMap = mMapView.getMap();

			// Zoom 16 is applied first, and the location-marker icon is set 100 ms later on the
			// main thread.
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
			mBaiduMap.animateMapStatus(u);
			if (mBaiduMap != null) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
								.fromResource(R.drawable.icon_mapid2)));
					}
				}, 100);

				mBaiduMap.setMyLocationEnabled(true);
				// Dragging the map clears the position label and myposition. When the movement
				// stops, the new centre is reverse geocoded, which feeds
				// onGetReverseGeoCodeResult.
				mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

					@Override
					public void onMapStatusChangeStart(MapStatus status) {
						tv_myposition.setText(getString(R.string.my_location));
						tv_myposition.setVisibility(View.GONE);
						myposition = null;
					}

					@Override
					public void onMapStatusChangeFinish(MapStatus status) {
						tv_loading.setVisibility(View.VISIBLE);
						tv_loading.setText(getString(R.string.tv_loading));
						onGeoCoder(status.target.latitude, status.target.longitude);
					}

					@Override
					public void onMapStatusChange(MapStatus status) {

					}
				});
			}
		}
	}

	/**
	 * Restarts the stored-address load for the current city. The list is emptied and the
	 * generation raised so that older pending reads are dropped, then favourites ("1") are read,
	 * followed by the rest ("0").
	 */
	public void readAllDB_address() {
		if(list_collect!=null)
			list_collect.clear();
		collectGeneration++;
		readAllDB_collect("1" , tv_city.getText().toString());
	}
	/**
	 * Reads rows on a background thread into a private list and touches list_collect only on the
	 * main thread. Worked case: the city changes twice quickly, giving generations 1 and then 2;
	 * when the read started under 1 completes, 1 != 2 and its rows are ignored. The favourites
	 * read starts the non-favourites read under the same generation.
	 */
	public void readAllDB_collect(final String isCollection , final String cityname)
	{
		final int generation = collectGeneration;
		new AsyncTask<Void, Void, Void>() {
			private final List<Map<String,String>> rows = new ArrayList<Map<String,String>>();

			@Override
			protected Void doInBackground(Void... params) {
				rows.addAll(db_address.readAllDB(context , isCollection , cityname));

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (generation != collectGeneration) {
					return;
				}
				list_collect.addAll(rows);
				// Starting the second read from this callback keeps favourites ahead of the other
				// rows in list_collect.
				if(isCollection.equals("1") )
				{
					readAllDB_collect("0" , cityname);
				}
				// The list is redrawn only while the stored-address list is the one on screen;
				// otherwise the rows wait until it is shown.
				if(type == TYPE_COLLECT)
				{
					notifyDataSetChanged(mMyAdapter_collect);
				}
				super.onPostExecute(result);
			}
		}.execute();
	}
	/**
	 * Reverse geocoding is asynchronous, and its answer arrives in onGetReverseGeoCodeResult.
	 * Requests go out only while the geocoder list is active.
	 */
	public void onGeoCoder(double latitude, double longitude) {
		if (type == TYPE_GEOCODER) {
			LatLng ptCenter = new LatLng(latitude, longitude);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}
	}

	/**
	 * Runs a city-scoped POI search of up to 50 results when key is non-empty, or when search is
	 * true even for an empty key. The keyword is the city text, then ToCity.getCityName of it,
	 * then key: with city text T, getCityName giving N and key "station", it is T + N + "station".
	 */
	public void onCityKeySearch(String key , boolean search) {
		if (key != null &&  !key.equals("") || search) {
			PoiCitySearchOption info = new PoiCitySearchOption();
			info.city(tv_city.getText().toString());
			info.pageCapacity(50);
			String cutcity = ToCity.getCityName(tv_city.getText().toString());

			LogUtils.e("" ,tv_city.getText().toString() + cutcity + key );
			info.keyword(tv_city.getText().toString() + cutcity + key);

			mPoiSearch.searchInCity(info);
		}
	}

	/**
	 * 创建地图初始点
	 */
	public void initDefaultLocation(BDLocation location) {
		// Null fixes are ignored. This needs mBaiduMap, which only initmap sets.
		if (location == null)
			return;
		// The direction is fixed at 100, and the accuracy is the fix's radius.
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);

		// Only the first fix pans the map, so later fixes do not undo the user's own dragging.
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * Empty, so geocoded location results never move the map.
	 */
	public void initDefaultLocation(ReverseGeoCodeResult result) {
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * The location listener is removed first so the application stops calling back into this
	 * activity; then the map view and both search clients are released.
	 */
	@Override
	protected void onDestroy() {
		mApplication.removeOnLocationResultListener(this);
		mMapView.onDestroy();
		mPoiSearch.destroy();
		mSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	/**
	 * A null result, a not-found result or a missing POI list empties the search list and still
	 * shows it, so old matches disappear.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || result.getAllPoi() == null) {
			list_key.clear();
			notifyDataSetChanged(mMyAdapter_search);
			return;
		}
		list_key.clear();
		tv_loading.setText(getString(R.string.tv_loading));
		listview.setVisibility(View.VISIBLE);
		List<PoiInfo> listpoi = result.getAllPoi();
		// Entries without coordinates are dropped. The loop walks backwards so a removal never
		// shifts an index still to be visited, and every entry kept can be returned with a
		// latitude and longitude.
		for (int i = listpoi.size()-1; i >= 0; i--) {
			if (listpoi.get(i).location == null) {
				listpoi.remove(i);
			}
		}
		//精确返回1条数据
		if(is_detail.equals("1"))
		{
			// In detailed mode only the first located POI is kept, and nothing is kept when all
			// were dropped.
			if (!listpoi.isEmpty())
				list_key.add(listpoi.get(0));
		}
		else
		{
			list_key.addAll(listpoi);
		}


		notifyDataSetChanged(mMyAdapter_search);
	}

	/**
	 * Only failures are handled here, and a failure empties the geocoder list.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			list_geo.clear();
			notifyDataSetChanged(mMyAdapter_geocoder);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
		// On failure the list is emptied while myposition and the label keep their earlier values.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null) {
			list_geo.clear();
			notifyDataSetChanged(mMyAdapter_geocoder);
			return;
		}
		// Kept for clicks on the position label and for stripping the province and city from the
		// first entry below.
		myposition = result;
		tv_loading.setText(getString(R.string.tv_loading));
		listview.setVisibility(View.VISIBLE);
		List<PoiInfo> listpoi = result.getPoiList();

		// 过滤异常数据
		for (int i = listpoi.size() - 1; i >= 0; i--) {
			// 过滤无坐标的数据
			if (listpoi.get(i).location == null) {
				listpoi.remove(i);
			}
		}

		list_geo.clear();
		PoiInfo poiinfo = new PoiInfo();
		// The first entry is the centre address with the province + city prefix removed: the
		// address "PCRoad 1" with province "P" and city "C" gives the name "Road 1".
		poiinfo.name = result.getAddress().replace(myposition.getAddressDetail().province+myposition.getAddressDetail().city, "");
		poiinfo.address = result.getAddress();
		poiinfo.city = result.getAddressDetail().city;
		poiinfo.location = result.getLocation();
		list_geo.add(poiinfo);

		list_geo.addAll(listpoi);

		// Every entry is tagged with the geocoded city, so later clicks and stop lookups see the
		// same city.
		for(int i = 0; i<list_geo.size(); i++){
			list_geo.get(i).city = result.getAddressDetail().city;
		}
		// In-city mode shows the list at once. Other modes first ask the server for nearby stops
		// to merge in as recommended entries.
		if(isInCity){
			notifyDataSetChanged(mMyAdapter_geocoder);
			tv_myposition.setText(result.getAddress());
		}else{
			if(result.getLocation() !=null ) {

				LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(this);
				build.lat = result.getLocation().latitude + "";
				build.lng = result.getLocation().longitude + "";
				build.time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime(isInCity)) / 1000;


				new LeadStopsGetNearbysTask(this, build, false, new LeadStopsGetNearbysTask.Back() {

					@Override
					public void success(Object object) {
						if (object != null && object instanceof LeadStopsGetNearbys) {
							LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
							// With no stops returned, the plain geocoder list is shown.
							if (mNearbys == null || mNearbys.points == null || mNearbys.points.isEmpty()) {
								notifyDataSetChanged(mMyAdapter_geocoder);
								tv_myposition.setText(result.getAddress());
								return;
							}
							// Stops are sorted with the main screen's comparator, so the
							// recommended entries keep that order.
							Collections.sort(mNearbys.points, MainPresenter.mComparator);

							List<PoiInfo> mPoiInfos = new ArrayList<PoiInfo>();
							for (GetNearbysPoints mGetPoint : mNearbys.points) {
								// Only stops with exclusive == 0 become list entries and markers.
								// The uid string set here tags them as recommended so onItemClick
								// can recognise them.
								if (mGetPoint.exclusive == 0) {
									PoiInfo poiinfo = new PoiInfo();
									poiinfo.uid = "zzbbx1008611bbxzz";
									poiinfo.name = mGetPoint.da_name;
									poiinfo.address = mGetPoint.da_address;
									poiinfo.city = result.getAddressDetail().city;
									// da_point holds the longitude at index 0 and the latitude at
									// index 1. A single value is taken as the longitude with
									// latitude 0, and a stop with no point gets no location.
									if (mGetPoint.da_point != null && !mGetPoint.da_point.isEmpty()) {
										LatLng mLatLng;
										if (mGetPoint.da_point.size() > 1) {
											mLatLng = new LatLng(mGetPoint.da_point.get(1), mGetPoint.da_point.get(0));
										} else {
											mLatLng = new LatLng(0, mGetPoint.da_point.get(0));
										}
										poiinfo.location = mLatLng;
									}
									mPoiInfos.add(poiinfo);
								}
							}
							// Markers from the previous result are removed before the new ones are
							// added.
							if (list_tuijian_marker != null) {
								for (int i = 0; i < list_tuijian_marker.size(); i++) {
									list_tuijian_marker.get(i).remove();
								}
							}
							list_tuijian_marker.clear();
							if (!mPoiInfos.isEmpty()) {
								for (int i = 0; i < mPoiInfos.size(); i++) {
									// Each marker icon is a snapshot of tuijian_view showing the
									// stop name. Any exception while drawing or adding it is
									// swallowed, and that stop then gets no marker.
									try {
										tuijian_info.setText(mPoiInfos.get(i).name);
										LayoutParamsUitls.setSize(v_offset, MeasureViewUtils.getMeasuredWidth(tuijian_info), MeasureViewUtils.getMeasuredHeight(tuijian_info));
										bdtuijian = BitmapDescriptorFactory.fromBitmap(ViewBitmap.getViewBitmap(tuijian_view));
										LatLng ll = new LatLng(mPoiInfos.get(i).location.latitude, mPoiInfos.get(i).location.longitude);
										OverlayOptions oo = new MarkerOptions().position(ll).title(mPoiInfos.get(i).name).icon(bdtuijian).zIndex(9).draggable(true);
										Marker mMarker = null;
										if (mBaiduMap != null) {
											mMarker = (Marker) mBaiduMap.addOverlay(oo);
										}
										list_tuijian_marker.add(mMarker);
									} catch (Exception e) {

									}
									// Tapping a marker returns that stop at once, flagged as
									// recommended, with the city text plus the marker title as its
									// name.
									mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
										@Override
										public boolean onMarkerClick(Marker marker) {
											Bundle bundle = new Bundle();
											String name = marker.getTitle();
											String city = tv_city.getText().toString();
											bundle.putString("address_name", city + " " + name);
											bundle.putString("address_city", city);
											bundle.putString("address_address", marker.getTitle());
											bundle.putDouble("address_latitude", marker.getPosition().latitude);
											bundle.putDouble("address_longitude", marker.getPosition().longitude);
											bundle.putBoolean("address_isRecommend", true);
											Intent intent = new Intent();
											intent.putExtras(bundle);
											setResult(resultCode, intent);
											onfinish();
											return true;
										}
									});
								}
								// Recommended stops go right after the centre-address entry and
								// before the ordinary POIs: [centre, stop1, stop2, poi1, ...].
								if (!list_geo.isEmpty()) {
									PoiInfo poiinfo = list_geo.get(0);
									List<PoiInfo> mList = new ArrayList<PoiInfo>();
									mList.add(poiinfo);
									mList.addAll(mPoiInfos);
									list_geo.remove(0);
									mList.addAll(list_geo);

									list_geo.clear();
									list_geo.addAll(mList);

									// setHasRecommend makes onItemClick skip the stop lookup for
									// this list.
									mMyAdapter_geocoder.setHasRecommend(true);
									notifyDataSetChanged(mMyAdapter_geocoder);
									tv_myposition.setText(result.getAddress());
								} else {
									list_geo.addAll(mPoiInfos);
									notifyDataSetChanged(mMyAdapter_geocoder);
									tv_myposition.setText(result.getAddress());
								}
							} else {
								notifyDataSetChanged(mMyAdapter_geocoder);
								tv_myposition.setText(result.getAddress());
							}

						} else {
							notifyDataSetChanged(mMyAdapter_geocoder);
							tv_myposition.setText(result.getAddress());
						}
					}

					@Override
					public void fail(int status, String msg) {
						notifyDataSetChanged(mMyAdapter_geocoder);
						tv_myposition.setText(result.getAddress());
					}
				}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				notifyDataSetChanged(mMyAdapter_geocoder);
				tv_myposition.setText(result.getAddress());
			}
		}


		// Separately from the stop lookup, a background check works out the area: the district
		// when ToCity knows it, otherwise the city. When that area has no city information, the
		// list and myposition are cleared.
		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.mapid);
		new AsyncTask<Void, Void, Void>() {
			String location_city;
			boolean notServed = false;

			@Override
			protected Void doInBackground(Void... params) {
				// 获取当前城市
				location_city = result.getAddressDetail().district.trim();
				// 判断当前城市区域是否开通运营
				if (ToCity.isDistrictExist(mApplication, location_city , isInCity)) {
					location_city = result.getAddressDetail().district.trim();
				} else {
					location_city = result.getAddressDetail().city.trim();
				}

				notServed = !ToCity.isCityInformation(location_city,isInCity);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (notServed) {
					myposition = null;
					list_geo.clear();
					mMyAdapter_geocoder.notifyDataSetChanged();
				}

				// The pin animation always plays, and its end handler reveals the address label.
				icon_mapid.startAnimation(anim);
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// After the pin animation the address label is shown and the area is worked out again.
			// Outside in-city mode, if that area differs from the chosen city, the switch-city bar
			// appears and the label stops accepting clicks. In in-city mode, an area that is not
			// served replaces the label text.
			@Override
			public void onAnimationEnd(Animation animation) {
				Animation anim = AnimationUtils.loadAnimation(EditAddressActivity.this, com.dranevo.api.R.anim.dialog_in);
				tv_myposition.startAnimation(anim);
				tv_myposition.setVisibility(View.VISIBLE);
				tv_myposition.setText(result.getAddress());

				new AsyncTask<Void, Void, Void>() {
					String location_city;

					@Override
					protected Void doInBackground(Void... params) {
						location_city = result.getAddressDetail().district.trim();
						if (ToCity.isDistrictExist(mApplication, location_city , isInCity)) {
							location_city = result.getAddressDetail().district.trim();
						} else {
							location_city = result.getAddressDetail().city.trim();
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if (!isInCity) {
							String in_city = tv_city.getText().toString();
							if (!ToCity.getCityName(in_city).equals(ToCity.getCityName(location_city))) {
								layout_switch_city.setVisibility(View.VISIBLE);
								tv_myposition.setOnClickListener(null);
								tv_myposition.setText(String.format(getString(R.string.remove_position), ToCity.getCityName(in_city)));

							} else {
								layout_switch_city.setVisibility(View.GONE);
								tv_myposition.setOnClickListener(EditAddressActivity.this);
							}
						} else if (!ToCity.isCityInformation(location_city,isInCity)) {
							tv_myposition.setText(getString(R.string.no_incity));
						}
						super.onPostExecute(result);
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});

			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text with no city opens the picker, unless an in-city area list exists. With a
		// city, the search list is shown with a loading label until results arrive.
		if (!s.toString().isEmpty()) {
			if(isNoCity())
			{
				if(isInCity && !list_incity_cn.isEmpty())
				{

				}else{
					showCity();
				}

			}
			else{
				notifyDataSetChanged(mMyAdapter_search);
				iv_delete.setVisibility(View.VISIBLE);
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText(getString(R.string.tv_loading));
			}

		} else {
			iv_delete.setVisibility(View.GONE);
			// Cleared text falls back to the stored addresses, or to the geocoder list when that
			// list is active.
			if(type != TYPE_GEOCODER)
			{
				notifyDataSetChanged(mMyAdapter_collect);
			}else{
				notifyDataSetChanged(mMyAdapter_geocoder);
			}
		}
		// A search is attempted on every change, and onCityKeySearch skips empty text.
		onCityKeySearch(s.toString() , false);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete:
				et_edit.setText("");
				break;
			case R.id.tv_cancel:
				onfinish();
				break;
			case R.id.iv_left:
				onfinish();
				break;
			case R.id.layout_city:
				// In mode 1 with an in-city area list the city stays fixed; otherwise the picker
				// opens.
				if(isInCity && !list_incity_cn.isEmpty() && intentType == 1)
				{

				}else{
					if(type != TYPE_SEARCH)
					{
						showEditText(false);
					}
					showCity();
				}
				break;
			case R.id.iv_city_delete:
				et_city.setText("");
				break;
			case R.id.et_edit:
				// Tapping the search box with no city moves focus to the city field. With a city
				// set, it closes the picker and raises the keyboard.
				if(tv_city.getText().toString()==null || tv_city.getText().toString().equals("")
						|| tv_city.getText().toString().equals(getString(R.string.default_city))||tv_city.getText().toString().equals("null")){
					setEditTextCityFocusable();
					ToastUtil.showToast(context, R.string.choice_city);
				}else{
					hideCity();
					showEditText(true);
				}
				break;

			case R.id.tv_myposition:
				// Returns the current map centre, with the area worked out as in the other checks.
				// For a known district D and the address "PCDRoad 1", the name "D PCDRoad 1" loses
				// "PCD" and becomes "D Road 1"; otherwise the city is used and only province +
				// city is removed.
				if (myposition != null) {
					new AsyncTask<Void, Void, Void>() {
						String city;
						String name = "";

						@Override
						protected Void doInBackground(Void... params) {
							city = myposition.getAddressDetail().district.trim();
							if (ToCity.isDistrictExist(mApplication, city, isInCity)) {
								city = myposition.getAddressDetail().district.trim();
								name = city + " " + myposition.getAddress();
								name = name.replace(myposition.getAddressDetail().province+myposition.getAddressDetail().city + city, "");
							} else {
								city = myposition.getAddressDetail().city.trim();
								name = city + " " + myposition.getAddress();
								name = name.replace(myposition.getAddressDetail().province+city, "");
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							Bundle bundle = new Bundle();
							bundle.putString("address_name", name);
							bundle.putString("address_city", city);
							bundle.putString("address_address", myposition.getAddress());
							bundle.putDouble("address_latitude", myposition.getLocation().latitude);
							bundle.putDouble("address_longitude", myposition.getLocation().longitude);
							setRecommend(bundle , TYPE_GEOCODER);
							super.onPostExecute(result);
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
				}
				break;
			case R.id.iv_locate:
				// Recentres the map on the application's last fix at zoom 16.
				setCenterPoint(mApplication.latitude, mApplication.longitude, 16);
				break;

			// Any other ID goes to the base class's handler.
			default:
				super.onClick(v);
				break;
		}
	}


	/**
	 * 按键精确响应
	 * @param isDetail
	 */
	public void onIsSearchDetail(String isDetail , String city)
	{
		// The city is applied first, and tv_city's watcher then reloads the stored addresses for
		// it.
		tv_city.setText(city);

		// Detailed mode locks the search box, searches the whole city with an empty keyword and
		// hides the keyboard. Otherwise the box is enabled again for typing.
		if(isDetail!=null && isDetail.equals("1")){
			et_edit.setText(et_edit.getText().toString());
			et_edit.setSelection(et_edit.getText().length());
			et_edit.setHint(city);
			et_edit.setEnabled(false);
			onCityKeySearch("" , true);

			iv_delete.setVisibility(View.VISIBLE);
			tv_loading.setVisibility(View.VISIBLE);
			tv_loading.setText(getString(R.string.tv_loading));
			iv_delete.setVisibility(View.GONE);
			hideInput();
		}
		else{
			showInput();
			et_edit.setEnabled(true);
			et_edit.setHint(getResources().getString(R.string.hint_end));
			iv_delete.setVisibility(View.GONE);
		}
	}

	/**
	 * item地址返回
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Every list builds the same result keys: address_name, address_city, address_address,
		// address_latitude, address_longitude and address_isRecommend.
		if (parent.getAdapter() == mMyAdapter_geocoder) {
			Bundle bundle = new Bundle();

			String name = list_geo.get(position).name;
			String city = tv_city.getText().toString();

			//如果名称是别名换成名称
			String name_detail = ToCity.getCityDetail(this,name , isInCity);
			// A name that ToCity resolves to a city detail is used for both the name and the city;
			// otherwise the name is the chosen city plus the place.
			if (name_detail != null) {
				bundle.putString("address_name", name_detail);
				bundle.putString("address_city",name_detail);
			}else {
				bundle.putString("address_name", city + " " + name);
				bundle.putString("address_city",city);
			}
			bundle.putString("address_address", list_geo.get(position).address);
			bundle.putDouble("address_latitude", list_geo.get(position).location.latitude);
			bundle.putDouble("address_longitude", list_geo.get(position).location.longitude);
			// The flag is true for a list made of stops. It is also the adapter's hasRecommend
			// value for an entry carrying the stop uid, and false in all other cases.
			if(mMyAdapter_geocoder.isRecommend())
				bundle.putBoolean("address_isRecommend", mMyAdapter_geocoder.isRecommend());
			else if(list_geo.get(position).uid!=null && list_geo.get(position).uid.equals("zzbbx1008611bbxzz")){
				bundle.putBoolean("address_isRecommend", mMyAdapter_geocoder.isHasRecommend());
			}else{
				bundle.putBoolean("address_isRecommend", mMyAdapter_geocoder.isRecommend());
			}

			//如果不是默认地址，则检测是否有推荐点
			if (!mMyAdapter_geocoder.isRecommend() && !isInCity && !mMyAdapter_geocoder.isHasRecommend()) {
				// Only a plain list outside in-city mode goes through the stop lookup. A list of
				// stops, or one already merged with stops, returns at once.
				setRecommend(bundle,TYPE_GEOCODER);
			}else{
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				onfinish();
			}
			
		} else if (parent.getAdapter() == mMyAdapter_search) {
			Bundle bundle = new Bundle();
			String name = list_key.get(position).name;
			// The POI's own city is read here, but the result uses the tv_city text; in detailed
			// mode the name is just that city.
			String city = list_key.get(position).city;

			//如果名称是别名换成名称
			String name_detail = ToCity.getCityDetail(this, name, isInCity);
			if (name_detail != null) {
				bundle.putString("address_name", name_detail);
				bundle.putString("address_city", name_detail);
			}else if(is_detail.equals("1")){
				bundle.putString("address_name", tv_city.getText().toString());
				bundle.putString("address_city", tv_city.getText().toString());

			} else {
				bundle.putString("address_name", tv_city.getText().toString() + " " + list_key.get(position).name);
				bundle.putString("address_city", tv_city.getText().toString());
			}
			bundle.putString("address_address", list_key.get(position).address);
			bundle.putDouble("address_latitude", list_key.get(position).location.latitude);
			bundle.putDouble("address_longitude", list_key.get(position).location.longitude);
			bundle.putBoolean("address_isRecommend", mMyAdapter_search.isRecommend());
			if (!mMyAdapter_search.isRecommend() && !isInCity) {
				setRecommend(bundle,TYPE_SEARCH);
			}else{
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				onfinish();
			}
			
		} else if (parent.getAdapter() == mMyAdapter_collect) {
			Bundle bundle = new Bundle();
			bundle.putString("address_name", list_collect.get(position).get("address_name"));
			bundle.putString("address_city", list_collect.get(position).get("address_city"));
			bundle.putString("address_address", list_collect.get(position).get("address_address"));
			// Stored coordinates are strings parsed here, and Double.parseDouble throws on a
			// missing or non-numeric value.
			bundle.putDouble("address_latitude", Double.parseDouble(list_collect.get(position).get("address_latitude")));
			bundle.putDouble("address_longitude", Double.parseDouble(list_collect.get(position).get("address_longitude")));
			bundle.putBoolean("address_isRecommend", mMyAdapter_collect.isRecommend());

			//如果不是默认地址，则检测是否有推荐点
			if (!mMyAdapter_collect.isRecommend() && !isInCity) {
				// Tag 2 makes setRecommend refill the stored-address list with stops instead of
				// the geocoder or search list.
				setRecommend(bundle,2);
			}else{
				//如果是开通内城则使用绑定收值为city
				String name;
				if(isInCity)
				{
					name = bundle.getString("address_name");
				}else{
					name =  bundle.getString("address_city") + " " + bundle.getString("address_name");
				}
				bundle.putString("address_name", name);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				onfinish();
			}
		}


	}

	/**
	 * Null and zero are both treated as missing, so a coordinate of exactly 0 counts as absent.
	 */
	public boolean isNoNull(Double s)
	{
		if(s==null || s==0)
			return false;
		else return true;
	}
	/**
	 * 设置推荐点，并从json数据中添加上车点
	 * @param bundle
	 */
	public void setRecommend(final Bundle bundle , final int tag)
	{
		// Without both coordinates, the bundle is returned as it is. Otherwise the nearby stops
		// decide. No stops, or no exclusive stop, returns the original bundle, and a single stop
		// that is exclusive replaces the address. An exclusive stop among several shows a notice
		// and replaces the list named by tag with the stops flagged as recommended, so the next
		// tap finishes directly. A failed request also returns the original bundle.
		if(isNoNull(bundle.getDouble("address_longitude",0))
				&& isNoNull(bundle.getDouble("address_latitude",0)))
		{
			LeadStopsGetNearbysBuild build = new LeadStopsGetNearbysBuild(this);
			build.lat = bundle.getDouble("address_latitude",0)+"";
			build.lng = bundle.getDouble("address_longitude",0)+"";
			build.time = DateFormat.onDate_Long(MainAttribute.getInstance().getTime(isInCity)) / 1000;


			new LeadStopsGetNearbysTask(this, build, false, new LeadStopsGetNearbysTask.Back() {

				@Override
				public void success(Object object) {
					if (object != null && object instanceof LeadStopsGetNearbys) {
						LeadStopsGetNearbys mNearbys = (LeadStopsGetNearbys) object;
						if (mNearbys == null || mNearbys.points == null || mNearbys.points.isEmpty()) {
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(resultCode, intent);
							onfinish();
							return;
						}
						Collections.sort(mNearbys.points, MainPresenter.mComparator);

						boolean isExclusive = false;
						for (GetNearbysPoints mGetPoint : mNearbys.points) {
							if (mGetPoint.exclusive == 1) {
								isExclusive = true;
								break;
							}
						}
						if (isExclusive) {
							// A single exclusive stop replaces the name, address and coordinates;
							// a one-value da_point updates only the longitude.
							if(mNearbys.points.size()==1)
							{
								bundle.putString("address_name", bundle.getString("address_city") + " " + mNearbys.points.get(0).da_name);
								bundle.putString("address_city", bundle.getString("address_city"));
								bundle.putString("address_address", mNearbys.points.get(0).da_address);
								if (mNearbys.points.get(0).da_point != null && !mNearbys.points.get(0).da_point.isEmpty()) {
									if (mNearbys.points.get(0).da_point.size() > 1) {
										bundle.putDouble("address_latitude",mNearbys.points.get(0).da_point.get(1));
									}
									bundle.putDouble("address_longitude",mNearbys.points.get(0).da_point.get(0));
								}
								bundle.putBoolean("address_isRecommend", true);
								Intent intent = new Intent();
								intent.putExtras(bundle);
								setResult(resultCode, intent);
								onfinish();
								return;
							}
							// The notice only informs; the user then picks from the stop list put
							// in place below.
							final MyAlertDailog dialog = new MyAlertDailog(EditAddressActivity.this);
							dialog.setTitle("温馨提示");
							dialog.setContent("为方便您的及时、快捷出行，请选择附近的推荐站点乘车");
							dialog.setSingle(EditAddressActivity.this.getString(R.string.mydailog_confirm));
							dialog.show();
							dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

								@Override
								public void onClickSingle() {
									dialog.dismiss();
								}
							});

							// Tag 2 is the stored-address list, so the stops become rows with
							// address_collection "0" and coordinates as strings.
							if(tag == 2)
							{
								List<Map<String, String>> listcollect = new ArrayList<Map<String, String>>();
								for(GetNearbysPoints mPoint: mNearbys.points){
									if(mPoint!=null){
										Map<String, String> map = new HashMap<String, String>();
										map.put("address_name",mPoint.da_name);
										map.put("address_city",bundle.getString("address_city"));
										map.put("address_address",mPoint.da_address);
										if (mPoint.da_point != null && !mPoint.da_point.isEmpty()) {
											if (mPoint.da_point.size() > 1) {
												map.put("address_latitude",""+String.valueOf(mPoint.da_point.get(1)));
											}
											map.put("address_longitude",""+String.valueOf(mPoint.da_point.get(0)));
										}
										map.put("address_collection","0");

										listcollect.add(map);
									}
								}
								// If every point was null the list is left unchanged, and the
								// screen stays open.
								if (!listcollect.isEmpty()) {

									list_collect.clear();
									list_collect.addAll(listcollect);
									onisShowNodata(mMyAdapter_collect , true);
									tv_loading.setVisibility(View.GONE);
								}
								return;
							}

							List<PoiInfo> listpoi = new ArrayList<PoiInfo>();
							for(GetNearbysPoints mPoint: mNearbys.points){
								if(mPoint!=null){
									PoiInfo poiinfo = new PoiInfo();
									poiinfo.name = mPoint.da_name;
									poiinfo.address = mPoint.da_address;
									poiinfo.city = bundle.getString("address_city");
									if (mPoint.da_point != null && !mPoint.da_point.isEmpty()) {
										LatLng mLatLng;
										if (mPoint.da_point.size() > 1) {
											mLatLng = new LatLng(mPoint.da_point.get(1), mPoint.da_point.get(0));
										} else {
											mLatLng = new LatLng(0, mPoint.da_point.get(0));
										}
										poiinfo.location = mLatLng;
									}
									listpoi.add(poiinfo);
								}
							}
							// Tags 0 and 1 replace the geocoder or search list; any other tag
							// reaches this point and changes nothing.
							if(tag == TYPE_GEOCODER)
							{
								if (!listpoi.isEmpty()) {

									list_geo.clear();
									list_geo.addAll(listpoi);
									onisShowNodata(mMyAdapter_geocoder , true);
									tv_loading.setVisibility(View.GONE);
								}
								return;
							}
							else if(tag == TYPE_SEARCH)
							{
								if (!listpoi.isEmpty()) {

									list_key.clear();
									list_key.addAll(listpoi);
									onisShowNodata(mMyAdapter_search , true);
									tv_loading.setVisibility(View.GONE);
								}
								return;
							}

						} else {
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(resultCode, intent);
							onfinish();
						}

					} else {
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(resultCode, intent);
						onfinish();
					}
				}

				@Override
				public void fail(int status, String msg) {
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					onfinish();
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			onfinish();
		}

	}

	@Override
	public void onLocationResult(BDLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		initDefaultLocation(location);
		onGeoCoder(latitude, longitude);
		mApplication.removeOnLocationResultListener(this);
		String city = location.getCity();
	}
	@Override
	public void onLocationResult(ReverseGeoCodeResult result) {
		// Handles one geocoded location in the same way; initDefaultLocation does nothing for this
		// kind of result.
		latitude = result.getLocation().latitude;
		longitude = result.getLocation().longitude;
		initDefaultLocation(result);
		onGeoCoder(latitude, longitude);
		mApplication.removeOnLocationResultListener(this);
		String city = result.getAddressDetail().city;
	}
	@Override
	public void onLocationFail(boolean isnet) {

	}

	// 其他方法============================================================

	/**
	 * 显示输入框
	 */
	public void showEditText(final boolean isInput) {
		// Hides the map and then, after a delay, shows the stored addresses when the search box is
		// empty or the search results otherwise. Mode 1 animates list layout changes without the
		// disappearing transition and waits 800 ms; the other modes use no delay.
		int time = 0;
		if(intentType==1)
		{
			LayoutTransition lt = new LayoutTransition();
			lt.disableTransitionType(LayoutTransition.DISAPPEARING);
			layout_listview.setLayoutTransition(lt);
			time = 800;
		}
		map_view.setVisibility(View.GONE);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(et_edit.getText().toString().equals(""))
				{
					notifyDataSetChanged(mMyAdapter_collect);
				}
				else
				{
					notifyDataSetChanged(mMyAdapter_search);
				}
				et_edit.setFocusable(true);
				// Toggling the soft input raises the keyboard when it is hidden, and hides it if
				// it is already showing.
				if (isInput) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, time);

	}

	/**
	 * 隐藏输入框
	 */
	public void hideEditText() {
		map_view.setVisibility(View.VISIBLE);
	}

	public void showCity() {
		// Swaps the city bar for the city search panel and gives the picker the mode, start city
		// and in-city flag. It then moves focus to the city field, which clears the search box,
		// and expands the picker.
		layout_city.setVisibility(View.GONE);
		layout_city_search.setVisibility(View.VISIBLE);
		citydragLayout.setType(intentType);
		citydragLayout.setStartName(address_name);
		citydragLayout.setIsInCity(isInCity);
		citydragLayout.setaddTextChangedListener(et_city , iv_city_delete);
		setEditTextCityFocusable();
		citydragLayout.maximize();
	}

	public void hideCity() {
		// The reverse of showCity: focus returns to the search box, which clears the city field
		// and opens the keyboard.
		layout_city.setVisibility(View.VISIBLE);
		layout_city_search.setVisibility(View.GONE);
		setEditTextSearchFocusable();
		citydragLayout.minimize();
	}

	/**
	 * 获得城市编辑焦点
	 */
	public void setEditTextCityFocusable() {
		// Clearing et_edit triggers afterTextChanged with empty text, which redraws the
		// stored-address or geocoder list.
		et_edit.setText("");
		et_edit.setFocusable(false);
		et_city.setFocusable(true);
		et_city.setFocusableInTouchMode(true);
		et_city.requestFocus();
		et_city.requestFocusFromTouch();
	}

	/**
	 * 获得搜索编辑焦点
	 */
	public void setEditTextSearchFocusable() {
		et_city.setText("");
		et_city.setFocusable(false);
		et_edit.setFocusable(true);
		et_edit.setFocusableInTouchMode(true);
		et_edit.requestFocus();
		et_edit.requestFocusFromTouch();
		showInput();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes the screen through onfinish. Every other key returns false without reaching
		// the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onfinish();
			handled = true;
		}
		return handled;
	}

	/**
	 * Receives the city + split + is_detail string: "CityA%#1" gives the city CityA and is_detail
	 * "1". With no separator the [1] lookup throws and the exception is caught, so is_detail keeps
	 * its previous value.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SELETE_CITY:
					String s = (String) msg.obj;

					String city = s.split(split)[0];

					try {
						is_detail = s.split(split)[1];
					} catch (Exception e) {
					}
					onIsSearchDetail(is_detail , city);
					break;
			}
		};
	};

	/**
	 * Shows the list with the recommended flag off and hides the loading label.
	 */
	public void notifyDataSetChanged(BaseAdapter adapter) {
		onisShowNodata(adapter , false);
		tv_loading.setVisibility(View.GONE);
	}

	/**
	 * Attaching an adapter also sets type, so type follows the list on screen. isRecommend marks a
	 * list made of nearby stops.
	 */
	public void onisShowNodata(BaseAdapter adapter , boolean isRecommend)
	{
		if(adapter == mMyAdapter_search){
			type = TYPE_SEARCH;
			mMyAdapter_search.setRecommend(isRecommend);
			listview.setAdapter(mMyAdapter_search);
			adapter.notifyDataSetChanged();
		}
		else if(adapter == mMyAdapter_geocoder){
			type = TYPE_GEOCODER;
			mMyAdapter_geocoder.setRecommend(isRecommend);
			listview.setAdapter(mMyAdapter_geocoder);
			adapter.notifyDataSetChanged();
		}
		else if(adapter == mMyAdapter_collect){
			type = TYPE_COLLECT;
			mMyAdapter_collect.setRecommend(isRecommend);
			listview.setAdapter(mMyAdapter_collect);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Builds the destination city list for cityname on a worker thread while the loading dialog is
	 * shown; the list returned is not kept here.
	 */
	public void getToCity(final String cityname)
	{
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				if (dialog != null && !dialog.isShowing())
					dialog.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				ArrayList<To_Cities> to_citylist = ToCity.setToCityList(context,cityname, isInCity);
				if(to_citylist!=null && !to_citylist.isEmpty())
				{
					int size = to_citylist.size();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (dialog != null)
					dialog.onDismiss();
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
	}

	/**
	 * A city counts as missing when tv_city is empty, the literal "null" or the default_city
	 * string.
	 */
	public boolean isNoCity()
	{
		boolean isnocity = false;
		if(tv_city.getText().toString().equals("null") || tv_city.getText().toString().equals("")
						|| tv_city.getText().toString().equals(getString(R.string.default_city)))
		{
			isnocity = true;
		}
		return isnocity;
	}


	/**
	 * Remembers the text before each change and reloads stored addresses only when the text really
	 * differs, so setting the same city again does not query the database.
	 */
	public class cityTextWatcher implements TextWatcher {
		public String old = "";
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			old = s + "";
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if(!old.equals(s + ""))
			{
				readAllDB_address();
			}
		}
	}



	/**
	 * Pans to the point first and applies the zoom 500 ms later as a separate animation. This
	 * needs mBaiduMap, which initmap sets.
	 */
	public void setCenterPoint(double lat, double lng, final int zoom) {
		LatLng cenpt = new LatLng(lat, lng);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.animateMapStatus(mMapStatusUpdate);

		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
				mBaiduMap.animateMapStatus(u);
			}
		}, 500);
	}


	// 接口操作====================================================================
	@Override
	public void onDragViewStatus(boolean isOpen) {
		
	}
	/**
	 * The picker calls this when a city is chosen. In in-city mode a null is_detail becomes "0",
	 * and only a non-null city together with a non-null is_detail closes the picker and applies
	 * the choice.
	 */
	@Override
	public void onClickCity(String city , String is_detail) {
		setEditTextSearchFocusable();
		et_city.setText("");
		if(is_detail == null && isInCity)
			is_detail = "0";
		if(city != null  && is_detail != null){
			hideCity();
			this.is_detail = is_detail;
			onIsSearchDetail(is_detail, city);
		}

	}
	/**
	 * When line data loads successfully, the city lists are rebuilt. Modes 1 and 3 use the full
	 * list. Modes 2 and 4 use the destinations of address_name, or the full list when it is empty.
	 * Other modes and failed loads change nothing.
	 */
	@Override
	public void onNotifyData(ObserverListener.DATA_STATUS data_status, ObserverListener.DATA_TYPE data_type, int status, Object object) {
		switch (data_type) {
		// 判断数据是否请求成功
		case LINE:
			if (!IsDataFail.isDataFail(data_status)) {
					switch (intentType) {
						case 1:
						case 3:
							ToCity.setCityList(context, isInCity);
							break;
						case 2:
						case 4:
							if(address_name.equals(""))
							{
								ToCity.setCityList(context, isInCity);
								break;
							}
							ToCity.setToCityList(context, address_name, isInCity);
							break;
					}

			}
			break;
		}
	}
}
