package com.dranevo.taxi.client.Activity.Main;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.api.sdk.model.passanger.Return.GetNearbysPoints;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.model.passanger.Return.MeteredFee;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.Util.ViewBitmap;
import com.dranevo.taxi.client.widget.GBSlideBar.GBSlideBar;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseMapMainActivity implements
		View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener,
		DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain {
	public static Activity context;
	public boolean isLoadFinish=false;
	private MainAttribute main;
	@InjectView(R.id.pop_background)
	View pop_background;
	public GBSlideBar gbSlideBar;
	private MyApplication mApplication;
	private TextView tuijian_info;
	public  IMainContract.Presenter mPresenter;
	// 百度地图
	private BaiduMap mBaiduMap;
	private View tuijian_view;
	/**
	 * These are the overlays added for recommended points. clearTuijian removes them before each
	 * new batch.
	 */
	private List<Marker> list_tuijian_marker =new ArrayList<Marker>();
	BitmapDescriptor bdtuijian = BitmapDescriptorFactory.fromResource(R.drawable.icon_tuijian);
	double latitude;
	double longitude;
	
	/** 推荐上车点 */
	@Override
	public void onTuijian(final LeadStopsGetNearbys mNearbys) {
		new AsyncTask<Void , Void, Void>() {
			@Override
			protected void onPreExecute() {
				// This runs on the UI thread before the background work, which removes the
				// previous markers and inflates the marker view once.
				clearTuijian();
				if (tuijian_view == null || tuijian_info == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					tuijian_view = inflater.inflate(R.layout.marker_tuijian,null);
					tuijian_info = (TextView) tuijian_view.findViewById(R.id.tv_info);
				}
				super.onPreExecute();
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				if (mNearbys != null&&mNearbys.points!=null&&!mNearbys.points.isEmpty()) {
					// The order set by MainPresenter.mComparator decides the result. In the loop
					// below, the first point within 20 metres in this order becomes the start, not
					// necessarily the nearest one.
					Collections.sort(mNearbys.points, MainPresenter.mComparator);
					List<PoiInfo> mPoiInfos = new ArrayList<PoiInfo>();
					for (GetNearbysPoints mGetPoint : mNearbys.points) {
						PoiInfo poiinfo = new PoiInfo();
						poiinfo.uid="zzbbx1008611bbxzz";
						poiinfo.name = mGetPoint.da_name;
						poiinfo.address = mGetPoint.da_address;
						// The city comes from loctionSnCity in city mode and from loctionCity
						// otherwise.
						poiinfo.city = mPresenter.isCity()? mApplication.loctionSnCity: mApplication.loctionCity;
						// A point without coordinates keeps location unset in its PoiInfo.
						if (mGetPoint.da_point!=null&&!mGetPoint.da_point.isEmpty()) {
							LatLng mLatLng;
							if (mGetPoint.da_point.size() > 1) {
								 // Each da_point holds longitude at index 0 and latitude at index
								 // 1, so the pair is swapped into LatLng(lat, lng). With a single
								 // element, latitude becomes 0 and that element is used as
								 // longitude.
								 mLatLng = new LatLng(mGetPoint.da_point.get(1), mGetPoint.da_point.get(0));
							} else {
								mLatLng = new LatLng(0, mGetPoint.da_point.get(0));
							}
							poiinfo.location = mLatLng;
						}
						mPoiInfos.add(poiinfo);
					}
					// When the first point has exclusive == 1, it becomes the start whatever its
					// distance. Otherwise a point is used only if it lies within 20 metres of the
					// current start.
					if (mNearbys.points.get(0).exclusive != 1) {
						boolean fujin = false;
						for (PoiInfo mPoiInfo : mPoiInfos) {
							LatLng p1LL = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
							LatLng p2LL = new LatLng(mPoiInfo.location.latitude, mPoiInfo.location.longitude);
							// The distance in metres is truncated to int, so 20.9 m becomes 20 and
							// still counts as near.
							int miles = (int) DistanceUtil.getDistance(p1LL, p2LL);
							if (miles > 20) {
								continue;
							} else {
								main.isStartRecommend = true;
							main.setStartName( mPoiInfo.city + " " + mPoiInfo.name); 
							main.setStartAddress( mPoiInfo.address);
							main.setStartCity( mPoiInfo.city);
							main.setStartLatitude( mPoiInfo.location.latitude);
							main.setStartLongitude( mPoiInfo.location.longitude);
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
								fujin = true;
								break;
							}
						}
						// When no point is near enough, the start is kept but is no longer marked
						// as recommended.
						if (!fujin) {
							main.isStartRecommend = false;
							mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
						}
					} else {
						try {
							main.isStartRecommend = true;
							main.setStartName( mPoiInfos.get(0).city + " " + mNearbys.points.get(0).da_name);
							main.setStartAddress( mPoiInfos.get(0).address);
							main.setStartCity( mPoiInfos.get(0).city);
							main.setStartLatitude( mPoiInfos.get(0).location.latitude);
							main.setStartLongitude( mPoiInfos.get(0).location.longitude);
							mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
						} catch (Exception e) {}
					}
					// Recommendation markers are drawn only outside city mode.
					if (!mPoiInfos.isEmpty() && !mPresenter.isCity()) {
						for (int i = 0; i < mPoiInfos.size(); i++) {
							try {
							tuijian_info.setText(mPoiInfos.get(i).name);
							// The one inflated view is reused for every marker. The text must be
							// set before the snapshot is taken, so that each marker bitmap carries
							// its own name.
							bdtuijian = BitmapDescriptorFactory.fromBitmap(ViewBitmap.getViewBitmap(tuijian_view));
							Marker mMarker = null ;
							LatLng ll = new LatLng(mPoiInfos.get(i).location.latitude, mPoiInfos.get(i).location.longitude);
							OverlayOptions oo = new MarkerOptions().position(ll).title(mPoiInfos.get(i).name).icon(bdtuijian).zIndex(9).draggable(false);
							if (mBaiduMap!=null) {
								mMarker = (Marker) mBaiduMap.addOverlay(oo);
							}
							list_tuijian_marker.add(mMarker);
							} catch (Exception e) {}
						}
						// Tapping a recommendation marker makes it the start, using its title and
						// position. Returning true consumes the click.
						mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
							@Override
							public boolean onMarkerClick(Marker marker) {
								main.isStartRecommend = true;
								main.setStartName( main.getStartCity(mPresenter.isCity()) + " " + marker.getTitle());
								main.setStartAddress( marker.getTitle());
								main.setStartCity( main.getStartCity(mPresenter.isCity()));
								main.setStartLatitude( marker.getPosition().latitude);
								main.setStartLongitude( marker.getPosition().longitude);
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
								return true;
							}
						});
					}
				} else {
					main.isStartRecommend = false;
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 正在进行订单 */
	@Override
	public void onOrderingFinish(ArrayList<MyOrderList> list) {
		mPresenter.showOrderListIng(true, list);
	}
	@Override
	public void onLocationResult(final BDLocation location) {
		if(mPresenter.getIsLocation()&&null!=location&&location.getCity()!=null&&location.getProvince()!=null){
			// The flag is cleared before the requests, so the activity and location-info requests
			// run only once while it stays false.
			if (mApplication.isFirstClient2) {
				mApplication.isFirstClient2 = false;
				RequestUtils.requestActivity(this, location.getCity());
				RequestUtils.requestLocationInfo(context, location.getLongitude(), location.getLatitude(),location.getProvince(),location.getCity());
			}
			main = MainAttribute.getInstance();
			// The start is filled only when no start name exists yet. setIsLocation(false) is
			// called before the task starts, so later callbacks skip this block.
			if (main.getStartName()==null||main.getStartName().equals("")) {
				mPresenter.setIsLocation(false);
				new AsyncTask<Void, Void, Void>() {
					String address;
					String city;
					String district;
					String province;
					@Override
					protected Void doInBackground(Void... arg0) {
						city = location.getCity();
						district = location.getDistrict();
						// A district that ToCity recognises replaces the city. The false and true
						// lookups fill loctionCity and loctionSnCity separately.
						if(ToCity.isDistrictExist(mApplication, district, false)){
							mApplication.loctionCity=district;
						}else{
							mApplication.loctionCity=city;
						}
						if(ToCity.isDistrictExist(mApplication, district, true)){
							mApplication.loctionSnCity=district;
						}else{
							mApplication.loctionSnCity=city;
						}
						String locationAddress = mApplication.loctionCity+" "+ location.getAddrStr().replace(
								getString(R.string.china)+location.getProvince()+ location.getCity(), "");
						province = location.getProvince();
					address=	location.getAddrStr();
						// Only the first two characters are dropped. This removes the prefix only
						// while R.string.china is two characters long.
						if (address.startsWith(getString(R.string.china))) {
							address = address.substring(2, address.length());
						}
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						String cjcity=mApplication.loctionCity;
						String sncity=mApplication.loctionSnCity;
						// The start name is the city followed by the address with province and
						// city removed. The district is also removed when it equals the chosen
						// city. For example, with province P, city C, district D and chosen city
						// D, "PCDRoad" becomes "D Road".
						main.setStartName(cjcity+" "+ address.replace(province + city+ (district.equals(cjcity)?cjcity:""), ""));
						// The overloads taking true store the second set of start fields, built
						// from loctionSnCity instead of loctionCity.
						main.setStartName(sncity+" "+address.replace(province + city+ (district.equals(sncity)?sncity:""), ""),true);
						main.setStartCity(cjcity);
						main.setStartCity(sncity,true);
						main.setStartAddress(address);
						main.setStartAddress(address,true);
						main.setStartLongitude(location.getLongitude());
						main.setStartLongitude(location.getLongitude(),true);
						main.setStartLatitude(location.getLatitude());
						main.setStartLatitude(location.getLatitude(),true);
						MainAttribute.getInstance().isStartRecommend = false;
						MainAttribute.getInstance().isEndRecommend = false;
						onLocationDeal();
						// Recorded so that onLocationShowAddress can space its refresh against
						// showtime.
						locationtime = DateFormat.getTime();
						lat = location.getLatitude() + "";
						lng = location.getLongitude() + "";
						onLocationShowAddress(lat, lng);
						showCityType();
						// setCityNotOpened runs only after loading has finished.
						if (isLoadFinish){
							setCityNotOpened();
						}
						super.onPostExecute(result);
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}else if(!mPresenter.getIsLocation()){
			showMyLocationView();
		}
	
	}
	@Override
	 public void onLocationResult(final ReverseGeoCodeResult result) {
		// Unlike the BDLocation callback, this one overwrites the start fields even when a start
		// name is already set.
		if(mPresenter.getIsLocation()&&null!=result&&result.getAddressDetail().city!=null&&result.getAddressDetail().province!=null){
			if (mApplication.isFirstClient2) {
				mApplication.isFirstClient2 = false;
				RequestUtils.requestActivity(this, result.getAddressDetail().city);
				RequestUtils.requestLocationInfo(context, result.getLocation().longitude, result.getLocation().latitude, result.getAddressDetail().province, result.getAddressDetail().city);
			}
			main = MainAttribute.getInstance();
			mPresenter.setIsLocation(false);
			new AsyncTask<Void, Void, Void>() {
				String address;
				String city;
				String district;
				String province;
				
				@Override
				protected Void doInBackground(Void... params) {
					city = result.getAddressDetail().city;
					district = result.getAddressDetail().district;
					if(ToCity.isDistrictExist(mApplication, district, false)){
						mApplication.loctionCity=district;
					}else{
						mApplication.loctionCity=city;
					}
					if(ToCity.isDistrictExist(mApplication, district, true)){
						mApplication.loctionSnCity=district;
					}else{
						mApplication.loctionSnCity=city;
					}
					province = result.getAddressDetail().province;
					address=	result.getAddress();
					if (address.startsWith(getString(R.string.china))) {
						address = address.substring(2, address.length());
					}
					return null;
				}
				
				protected void onPostExecute(Void mVoid) {
					String cjcity=mApplication.loctionCity;
					String sncity=mApplication.loctionSnCity;
					main.setStartName(cjcity+" "+ address.replace(province + city+ (district.equals(cjcity)?cjcity:""), ""));
					main.setStartName(sncity+" "+address.replace(province + city+ (district.equals(sncity)?sncity:""), ""),true);
					main.setStartCity(cjcity);
					main.setStartCity(sncity,true);
					main.setStartAddress(address);
					main.setStartAddress(address,true);
					main.setStartLongitude(result.getLocation().longitude);
					main.setStartLongitude(result.getLocation().longitude,true);
					main.setStartLatitude(result.getLocation().latitude);
					main.setStartLatitude(result.getLocation().latitude,true);
					MainAttribute.getInstance().isStartRecommend = false;
					MainAttribute.getInstance().isEndRecommend = false;
					onLocationDeal();
					locationtime = DateFormat.getTime();
					lat = result.getLocation().latitude + "";
					lng = result.getLocation().longitude + "";
					onLocationShowAddress(lat, lng);
					showCityType();
					if (isLoadFinish){
						setCityNotOpened();
					}
					super.onPostExecute(mVoid);
				};
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else if(!mPresenter.getIsLocation()){
			showMyLocationView();
		}
	}


	@Override
	public void onLocationFail(boolean isnet) {
	}
	
	@Override
	public void onLocationDeal() {
		// When Value.isLocationHuhehaote is true and city mode is off, the slide bar is reset to
		// its first item.
		if (Value.isLocationHuhehaote(context)) {
			if (!mPresenter.isCity()) {
				if (gbSlideBar!=null) {
					gbSlideBar.setCurrentItem(0);
				}
			}
		}
	}
	long locationtime, showtime;
	String lat, lng;
	@Override
	public void onLocationShowAddress(final String lat, final String lng) {
		// This runs only once locating has ended, showtime has been set and both coordinates are
		// present.
		if (!mPresenter.getIsLocation()&&showtime!=0&&lat!=null&&lng!=null) {
			long difftime = Math.abs(locationtime - showtime);
			long time;
			// Keeps at least one second between showtime and locationtime before refreshing. For
			// example, a gap of 300 ms waits 700 ms, and a gap of 1500 ms runs at once.
			if (difftime > 1000) {
				time = 0;
			} else if (difftime >= 0) {
				time = 1000 - difftime;
			} else {
				time = 1000;
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.start);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.location);
					requesTuiJian(lat, lng);
				}
			}, time);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onAddressPopViewState(boolean isOpen) {
		
	}
	@Override
	public void onPopViewState(boolean isOpen) {
		if (isOpen) {
			// The background is shown at half transparency while a date picker is open and hidden
			// when it closes.
			pop_background.setVisibility(View.VISIBLE);
			pop_background.setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.transparent_50));
		} else {
			pop_background.setVisibility(View.GONE);
		}
	}
	MeteredFee mMeteredFee;
	
	@Override
	public void onContentFilling() {
		// For view ids 0, 1 and 2, incomplete input disables the action. Complete input clears the
		// cached fee and asks for a new price. View 1 checks the BC or PC fields depending on
		// isBC.
		switch (mPresenter.getViewId()) {
		case 0:
			if (!mPresenter.isNoNullSn()) {
				setEnabled(false);
			} else {
				mMeteredFee=null;
				mPresenter.setPriceInfo(null, true);
			}
			break;
		case 1:
				if (mPresenter.isBC() ? !mPresenter.isNoNullBc(): !mPresenter.isNoNullPc()) {
					setEnabled(false);
				} else {
					mMeteredFee=null;
					mPresenter.setPriceInfo(null, true);
				}
			break;
		case 2:
			if (!mPresenter.isNoNullKj()) {
				setEnabled(false);
			} else {
				mMeteredFee=null;
				mPresenter.setPriceInfo(null, true);
			}
			break;
		default:
			break;
		}
	}
}
