/*
 * Centers a Baidu map on the user's position and sets up its my-location marker.
 * initDefaultLocation re-posts itself every 2000 ms until both the map and a position exist. It
 * prefers the live fix held in MyApplication.mLocation over latitude/longitude strings saved in
 * shared preferences. Once it has a position, it pushes it to the map, animates the camera and
 * writes a live fix back to preferences so later calls can fall back to it. A separate step 100 ms
 * later turns on the location layer with the custom marker icon.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * 地图工具 百度地图
 */
public class MyBaiduMap {

	/**
	 * Each retry builds a Handler with the no-argument constructor, so this must run on a thread
	 * that has a Looper (normally the main thread).
	 */
	public static void initDefaultLocation(final Context context,
			final MapView mMapView) {

		try {
			mMapView.showZoomControls(false);
			mMapView.showScaleControl(false);

			if (mMapView == null || mMapView.getMap() == null) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						initDefaultLocation(context, mMapView);
					}
				}, 2000);
			} else {
				BaiduMap mBaiduMap = mMapView.getMap();
				// This first configuration passes a null icon; the delayed step below replaces it
				// with R.drawable.icon_mapid2.
				mBaiduMap
						.setMyLocationConfigeration(new MyLocationConfiguration(
								MyLocationConfiguration.LocationMode.NORMAL, true, null));

				boolean isFirstLoc = true;// 判断第一次定位
				String str_latitude = SharedPreUtil.getStringValue(context,
						SharedPreEncryptUtil.latitude, "");
				String str_longitude = SharedPreUtil.getStringValue(context,
						SharedPreEncryptUtil.longitude, "");

				// Retries only when neither source has data: there is no live fix and at least one
				// saved string is empty.
				if (MyApplication.getInstance().mLocation == null
						&& (str_latitude.equals("") || str_longitude.equals(""))) {
					// 还没有定位数据，稍后重试
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// Ends the retry chain once the hosting Activity is finishing, so a
							// closed screen does not keep re-posting itself.
							if (context instanceof Activity
									&& ((Activity) context).isFinishing()) {
								return;
							}
							initDefaultLocation(context, mMapView);
						}
					}, 2000);
				} else {

					double latitude = 0;
					double longitude = 0;
					double direction = 0;

					if (MyApplication.getInstance().mLocation != null) {
						MyApplication.getInstance().mLocation
								.getRadius();
						latitude = MyApplication.getInstance().mLocation
								.getLatitude();
						longitude = MyApplication.getInstance().mLocation
								.getLongitude();
						direction = MyApplication.getInstance().mLocation
								.getDirection();
					} else {
						// If a saved string fails to parse, that coordinate stays 0, and the zero
						// check below then switches to the fallback view.
						try {
							latitude = Double.parseDouble(str_latitude);
							longitude = Double.parseDouble(str_longitude);
						} catch (Exception e) {

						}
					}

					// Accuracy is fixed at 0 and the bearing is cut to an int, e.g. 271.8 becomes
					// 271.
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(0).direction((int) direction)
							.latitude(latitude).longitude(longitude).build();
					mBaiduMap.setMyLocationData(locData);

					if (isFirstLoc) {
						int zoom = 18;
						LatLng ll = new LatLng(latitude, longitude);
						// A zero latitude or longitude counts as no position. For example, lat
						// 43.8 with lon 0 moves the camera to MyApplication.ll_fail at zoom 4
						// instead of zoom 18.
						if (ll.latitude == 0 || ll.longitude == 0) {
							MyApplication mApplication = MyApplication
									.getInstance();
							ll = mApplication.ll_fail;
							zoom = 4;
						}
						MapStatusUpdate llUpdate = MapStatusUpdateFactory
								.newLatLng(ll);
						MapStatusUpdate zoomUpadte = MapStatusUpdateFactory
								.zoomTo(zoom);

						// Position and zoom go out as two separate animated map-status updates.
						mBaiduMap.animateMapStatus(llUpdate);
						mBaiduMap.animateMapStatus(zoomUpadte);
					}

					// 经纬度存入preShare
					if (MyApplication.getInstance().mLocation != null) {
						SharedPreEncryptUtil.putStringValue(
								context,
								SharedPreEncryptUtil.latitude,
								MyApplication.getInstance().mLocation
										.getLatitude() + "");
						SharedPreEncryptUtil.putStringValue(
								context,
								SharedPreEncryptUtil.longitude,
								MyApplication.getInstance().mLocation
										.getLongitude() + "");
					}
				}

				// Posted whenever the map exists, including when a location retry was just queued,
				// so the location layer and icon are set up before any position arrives.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						if (mBaiduMap != null) {
							mBaiduMap.setMyLocationEnabled(true);
							mBaiduMap
									.setMyLocationConfigeration(new MyLocationConfiguration(
											MyLocationConfiguration.LocationMode.NORMAL,
											true,
											BitmapDescriptorFactory
													.fromResource(R.drawable.icon_mapid2)));
						}
					}
				}, 100);
			}

			// Hides the map view's second child, but only when it is an ImageView or ZoomControls.
			View child = mMapView.getChildAt(1);
			if (child != null
					&& (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

}
