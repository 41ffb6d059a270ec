package com.dranevo.taxi.client.Activity.Main;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Drag.FareDetailDragLayout;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.Util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMapMainActivity implements View.OnClickListener,
		CategoryTabStrip.OnTabStripPageChangeListener,
		MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener,
		CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener,
		MyOrderingTask.OnOrderingFinishListener, ObserverListener,
		OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener,
		IMainContract.ViewMain {

	public static Activity context;

	/****************************
	 * Controller
	 ***********************************/
	private MainAttribute main;
	private MyApplication mApplication;
	public IMainContract.Presenter mPresenter;

	/****************************
	 * View
	 ***********************************/
	@InjectView(R.id.layout_confirm)
	RelativeLayout layout_confirm;
	@InjectView(R.id.layout_gbslidebar)
	RelativeLayout layout_gbslidebar;

	@InjectView(R.id.icon_mapid)
	ImageView icon_mapid;

	/** 点车提示 **/
	@InjectView(R.id.layout_prompt)
	public RelativeLayout layout_prompt;

	@InjectView(R.id.title_bar)
	RelativeLayout title_bar;

	View view_sn_lable;
	View view_sn;
	int height_content_sn;
	View view_cj_lable;
	View view_cj;
	TextView tv_cj_message;
	TextView tv_kj_message;
	View view_kj_lable;
	View view_kj;

	int height_content_pc;
	int height_content_bc;
	int height_content_kj;

	/** 地图 **/
	private BaiduMap mBaiduMap;
	MapView mMapView;

	/** DragDrop **/
	FareDetailDragLayout dragLayout;
	/**************************** Var **************************************/
	int toptitle;
	int mapwidth_center = 0;
	int mapheight_center = 0;
	DisplayMetrics dm;

	double latitude;// 纬度
	double longitude;// 经度
	MyLocationData locData;

	private long mkeyTime;

	/** 推荐上车点列表 **/
	private List<Marker> list_tuijian_marker = new ArrayList<Marker>();

	private GeoCoder mGeoCoder = null; // 地址解析/地址逆解析
	private MapStatusChangeListener mMapStatusChangeListener;

	/****************************************** View End ******************************************************/

	/**
	 * 附近司机
	 * 
	 */
	private MyPositionNearByDriver position_near;

	public class MyPositionNearByDriver implements Runnable {
		private LatLng ll_start;

		public void setLatLng(LatLng ll_star) {
			this.ll_start = ll_star;

		}

		public void run() {
			// Nearby drivers are requested only in city mode, with a line id and a start point
			// set, and when Citytype is null or APP.
			if (mPresenter != null && mPresenter.getLineId() != null && ll_start != null
					&& mPresenter.isCity()
					&& (Citytype == null || Citytype == CITYTYPE.APP)) {
				RequestUtils.requestNearByDriver(context, "", mPresenter.getLineId(),
						ll_start.longitude, ll_start.latitude, 1000.0, false);
				
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// The view is reset only when the result code is 1.
			if (1 == resultCode) {
				resetView();
			}
			break;
		case 10:// 拨打电话人联系方式获取
			if (data != null) {
				main.setTel(data.getStringExtra("telephone"));
				main.setName(data.getStringExtra("name"));
				if (main.getName() != null && main.getTel() != null) {
					if (!main.getName().equals("") && !main.getTel().equals("")) {

					}
				}
				// The view is refreshed even when the returned name or phone is empty.
				mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.all, IMainContract.SHAREVIEW_TYPE2.name);
			}
			break;
		case 11:// 乘车人联系方式获取
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("telephone");

				if (name != null && tel != null) {
					// The passenger contact is stored only when both name and phone are non-empty;
					// otherwise the previous values are kept.
					if (!name.equals("") && !tel.equals("")) {
						main.setTel2(tel);
						main.setName2(name);
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.name2);
					}
				}
			}
			break;
		case 12:// 地址设置
			if (data != null) {
				main.setStartCity(data.getStringExtra("address_city"), mPresenter.isCity());
				main.setStartAddress(data.getStringExtra("address_address"), mPresenter.isCity());
				main.setStartLongitude(data.getDoubleExtra("address_longitude", 0.0), mPresenter.isCity());
				main.setStartLatitude(data.getDoubleExtra("address_latitude", 0.0), mPresenter.isCity());
				main.setStartName(data.getStringExtra("address_name"), mPresenter.isCity());
				// The view refreshes only for a non-empty start name. In city mode the sn view is
				// refreshed; otherwise the recommended flag is recorded and the share view is
				// refreshed.
				if (!main.getStartName(mPresenter.isCity()).equals("")) {
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.start);
					} else {
						boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
						if (isRecommend)
							main.isStartRecommend = true;
						else
							main.isStartRecommend = false;
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.start);
					}
				}
			}
			break;
		case 13:// 地址设置
			if (data != null) {
				main.setEndCity(data.getStringExtra("address_city"), mPresenter.isCity());
				main.setEndAddress(data.getStringExtra("address_address"), mPresenter.isCity());
				main.setEndLongitude(data.getDoubleExtra("address_longitude", 0.0), mPresenter.isCity());
				main.setEndLatitude(data.getDoubleExtra("address_latitude", 0.0), mPresenter.isCity());
				main.setEndName(data.getStringExtra("address_name"), mPresenter.isCity());
				// Mirrors request 12 for the end address.
				if (!main.getEndName(mPresenter.isCity()).equals("")) {
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.end);
					} else {
						boolean isRecommend = data.getBooleanExtra("address_isRecommend", false);
						if (isRecommend)
							main.isEndRecommend = true;
						else
							main.isEndRecommend = false;
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share, IMainContract.SHAREVIEW_TYPE2.end);
					}
				}
			}
			break;
		case 15:
			if (data != null) {
				// Only view ids 1 and 2 keep a message; other ids ignore the result.
				switch (mPresenter.getViewId()) {
				case 1:// 常规点
					main.setMessage_PC(data.getStringExtra("message"));
					tv_cj_message.setText(main.getMessage_PC());

					break;
				case 2:// 七座商务
					main.setMessage_KJ(data.getStringExtra("message"));
					tv_kj_message.setText(main.getMessage_KJ());

					break;
				}
			}
			break;
		case 1000:// 点车券
			if (data != null) {
				// The sum is read as an int and widened, so it carries no fractional amount.
				double coupon_sum = data.getExtras().getInt("sum");
				boolean isMarkOnline = data.getExtras().getBoolean("coupon_online");
				int coupon_type = data.getExtras().getInt("coupon_type");
				int coupon_id = data.getExtras().getInt("coupon_id");
				setCouponInfo(coupon_sum, coupon_type, coupon_id);
				boolean isMarkOnlineDialog = SharedPreUtil.getBooleanValue(this,
						SharedPreEncryptUtil.isMarkOnlineDialog, true);
				// The reminder shows only for online coupons while the preference is still true,
				// which is its default. The left button stores false, so the reminder is not shown
				// again.
				if (isMarkOnline && isMarkOnlineDialog) {
					final MyAlertDailog dialog = new MyAlertDailog(this);
					dialog.setTitle(getString(R.string.mydailog_title2));
					dialog.setContent2(getString(R.string.mydailog_content_markonline));
					dialog.setLeftButtonText(getString(R.string.mydailog_not_remind));
					dialog.setRightButtonText(getString(R.string.mydailog_know));
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

						@Override
						public void onClickLeft() {
							if (dialog != null)
								dialog.dismiss();
							SharedPreUtil.putBooleanValue(MainActivity.this,
									SharedPreEncryptUtil.isMarkOnlineDialog, false);
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

						@Override
						public void onClickRight() {
							if (dialog != null)
								dialog.dismiss();
						}
					});

				}
			}
			break;

		}
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		// Every launch through this override unregisters the activity from Publisher messages.
		Publisher.getInstance().removeOb(this);
	};

	@Override
	public void startActivityForResult(Intent intent, int code) {
		super.startActivityForResult(intent, code);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		// Same as startActivity: the slide animation is applied and the Publisher observer is
		// removed.
		Publisher.getInstance().removeOb(this);
	};
	@Override
	public void startActivityLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("extra_login", 1);
		// CLEAR_TOP brings an existing login screen forward, and extra_login is set to 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			bool = true;
			// An open fare drag layout is closed first. Back is always consumed, and other keys
			// return false without reaching super.
			if (dragLayout != null && dragLayout.isOpen()) {
				dragLayout.close();
			} else {
				// A first back press records the time and shows a toast. A second press within
				// 2000 ms exits the application.
				if (DateFormat.getTime() - mkeyTime > 2000) {
					mkeyTime = DateFormat.getTime();
					ToastUtil.showToast(context, R.string.agin_exit);
				} else {
					mApplication.exit();
					finish();
					
				}
			}
			break;

		}
		return bool;
	}

	@Override
	public void finish() {
		// Persists the current order type; onDestroy stores it again.
		SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.order_type, mPresenter.getOrderType());
		WakeLockUtil.releaseWakeLock();
		if (mPresenter != null) {
			mPresenter.resetCenterPoint();
		}
		if (mApplication != null) {
			// Clears the located city and stops location updates when the screen closes.
			mApplication.loctionCity = "";
			mApplication.onStopLocation();
		}
		LoginService.SDKlogin = false;
		if (main != null) {
			main.onRestoreAttribute();
		}
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyOrderingTask.removeOnOrderingFinishListener(this);
		// Drops any pending nearby-driver request while the activity is stopped.
		mHandler.removeCallbacks(position_near);
		// The flag is cleared only when the application is no longer in the foreground.
		if (!AppStarted.isRunningForeground(this)) {
			Value.isActive = false;
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(position_near);
		SharedPreUtil.putStringValue(this, SharedPreEncryptUtil.order_type, mPresenter.getOrderType());
		DatePicker.removeOnPoPViewStateListener(this);
		CollecteAddressPop.removeOnPhotosPoPViewStateListener(this);
		Publisher.getInstance().removeOb(this);
		if (mApplication != null)
			mApplication.removeOnLocationResultListener(this);
		MessageDialog.clear();
		super.onDestroy();
	}

	/********************************************* Ourder Interface Method ***********************************************************/

	@Override
	public void requesTuiJian(String lat, String lon) {
		// Recommended boarding points are not requested on the price-info screen.
		if (!mPresenter.isPriceInfo()) {
			LogUtils.e("xxxx", "获取推荐上车点");
			RequestUtils.requesTuiJian(context, lat, lon, mPresenter.isCity());
		}
	}

	@Override
	public void clearTuijian() {// 清除推荐上车点
		if (list_tuijian_marker != null) {
			for (int i = 0; i < list_tuijian_marker.size(); i++) {
				// Each marker is removed from the map before the list is emptied.
				list_tuijian_marker.get(i).remove();
			}
		}
		list_tuijian_marker.clear();
	}

	/********************************************* Ourder Interface View ***********************************************************/

	@Override
	public void initmap() {
		if (mMapView != null) {
			mGeoCoder = GeoCoder.newInstance();
			mGeoCoder.setOnGetGeoCodeResultListener(this);
			// 获取地图控制器
			mBaiduMap = mMapView.getMap();
			//设置地图事件监听
			mMapStatusChangeListener = new MapStatusChangeListener();
			mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
			position_near = new MyPositionNearByDriver();
			// The bottom padding is half the icon height plus 15 dp. For example, a 60 px icon at
			// density 3 gives 30 + 45 = 75 px.
			icon_mapid.setPadding(0, 0, 0, MeasureViewUtils.getMeasuredHeight(icon_mapid) / 2 + DensityUtil.dip2px(context, 15));
		}
	}

	@Override
	public void showMyLocationView() {
		// Any exception here, for example from reading a missing location, is swallowed and the
		// location layer stays as it was.
		try {
			if (!mPresenter.isPriceInfo()) {
				latitude = MyApplication.getInstance().mLocation.getLatitude();
				longitude = MyApplication.getInstance().mLocation.getLongitude();
				// <---------------定位图层初始化 --------------->//
				// 定位初始化
				mBaiduMap.setMyLocationEnabled(true);
				// 构造定位数据
				locData = new MyLocationData.Builder().accuracy(0)
						// 顺时针0-360
						.direction(210).latitude(latitude).longitude(longitude).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				// The icon is installed only while no custom marker is set, so repeated calls do
				// not rebuild the configuration. hideMyLocationView clears the marker, so the next
				// show installs the icon again.
				if (mBaiduMap.getLocationConfigeration().customMarker == null) {
					// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
					mBaiduMap.setMyLocationConfigeration(
							new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
									BitmapDescriptorFactory.fromResource(R.drawable.icon_mapid2)));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void hideMyLocationView() {
		// Clearing the marker lets showMyLocationView reinstall its icon later.
		mBaiduMap.setMyLocationEnabled(false);
		mBaiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
	}
	
	@Override
	public void calculateMapCenterHeight() {
		// Only the active view's height is re-measured; the other cached heights keep their last
		// values.
		switch (mPresenter.getViewId()) {
		case 0:// 司南
			if (view_sn != null)
				height_content_sn = MeasureViewUtils.getMeasuredHeight(view_sn)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			break;
		case 1:// 常规点
			if (mPresenter.isBC()) {
				height_content_bc = MeasureViewUtils.getMeasuredHeight(view_cj)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			} else {
				height_content_pc = MeasureViewUtils.getMeasuredHeight(view_cj)
						+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			}
			break;
		case 2://七座商务
			height_content_kj = MeasureViewUtils.getMeasuredHeight(view_kj)
					+ MeasureViewUtils.getMeasuredHeight(layout_confirm);
			break;
		}
		calculateTopHeight();
	}


	@Override
	public void calculateTopHeight() {
		// The top height is measured once and cached. A measured height of 0 leaves it at 0, so it
		// is measured again on the next call.
		if (toptitle == 0) {
			int height_gbSlideBar = MeasureViewUtils.getMeasuredHeight(layout_gbslidebar);
			int height_title = MeasureViewUtils.getMeasuredHeight(title_bar);
			toptitle = height_gbSlideBar + height_title;
		}
	}

	@Override
	public void setMapCenterHeight() {
		if (mPresenter.isPriceInfo()) {// 价格试算界面修改mapheight_center的距离
			int height_content = 0;
			switch (mPresenter.getViewId()) {
			case 0://司南
				// On the price-info screen the label height is removed from the content height.
				height_content = height_content_sn - MeasureViewUtils.getMeasuredHeight(view_sn_lable);
				break;
			case 1://常规拍
				if (mPresenter.isBC()) {
					height_content = height_content_bc - MeasureViewUtils.getMeasuredHeight(view_cj_lable);
				} else {
					height_content = height_content_pc - MeasureViewUtils.getMeasuredHeight(view_cj_lable);
				}
				break;
			case 2://七坐商务
				height_content = height_content_kj - MeasureViewUtils.getMeasuredHeight(view_kj_lable);
				break;
			default:
				break;
			}

			int prompy_height = 0;
			// A visible prompt bar adds 37 dp to the top offset.
			if (layout_prompt.getVisibility() == View.VISIBLE)
				prompy_height = DensityUtil.dip2px(context, 37);
			// A zero content height, for example for an unknown view id, leaves mapheight_center
			// at its previous value.
			if (height_content != 0) {
				int top = toptitle + prompy_height;
				// Centres the map in the band between the top bars and the bottom panel. For
				// example, with heightPixels 1920, height_content 600 and top 200: (1920 - 600 -
				// 200) / 2 + 200 = 760.
				mapheight_center = (dm.heightPixels - height_content - top) / 2 + top;
			}
		}
	}

	@Override
	public void clearMapCenterHeight() {
		mapwidth_center = dm.widthPixels / 2;
		// The default centre excludes the status bar. For example, with 1920 px and a 60 px status
		// bar: (1920 - 60) / 2 = 930.
		mapheight_center = (dm.heightPixels - StatusBar.getStatusHeight(context)) / 2;
	}

	@Override
	public int getIsViewContentHeight() {// 返回view+确定按钮的高度
		int height_content = 0;
		switch (mPresenter.getViewId()) {
		case 0:
			height_content = height_content_sn;
			break;
		case 1:
			if (mPresenter.isBC()) {
				height_content = height_content_bc;
			} else {
				height_content = height_content_pc;
			}

			break;
		case 2:
			height_content = height_content_kj;
			break;
		}
		return height_content;
	}

	@Override
	public void setCenterPoint(double lat, double lng, int zoom) {
		LatLng cenpt = new LatLng(lat, lng);
		setMapStatus(cenpt, zoom);
	}

	@Override
	public void setCenterPoint(LatLng centll, int zoom) {
		setCenterPoint(centll.latitude, centll.longitude, zoom);
	}
	@Override
	public void setCenterPoint() {// 移动到我的位置
		// An address chosen through search takes precedence over the current location.
		if (mPresenter.getCenterPoint() != null) {// 地址搜索设置的地址
			setCenterPoint(mPresenter.getCenterPoint().latitude, mPresenter.getCenterPoint().longitude,
					mPresenter.getZoom());
		} else {// 我的位置
			setCenterPoint(mApplication.latitude, mApplication.longitude, mPresenter.getZoom());
		}
	}
	@Override
	public void setStartPoint(boolean isRemoveListener) {// 移动到上次返回出发地位置
		// An address chosen through search takes precedence over the last start address.
		if (mPresenter.getCenterPoint() != null) {// 地址搜索设置的地址
			setCenterPoint(mPresenter.getCenterPoint().latitude, mPresenter.getCenterPoint().longitude,
					mPresenter.getZoom());
		} else if (!mPresenter.isNoEndNull()) {// 上次地址不为空
			LatLng ptCenter = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
			// The listener flag is set before the move, and only when the caller asks for it.
			if (mMapStatusChangeListener != null && isRemoveListener) {
				mMapStatusChangeListener.setRemoveListener(true);
			}
			setCenterPoint(ptCenter, mPresenter.getZoom());
			postDelayed_Near();
			// Recommended boarding points are requested only outside city mode.
			if (!mPresenter.isCity()) {
				requesTuiJian(main.getStartLatitude() + "", main.getStartLongitude() + "");
			}
		}
	}

}
