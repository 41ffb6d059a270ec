// Stand-in for the Baidu search SDK's PoiSearch: city search by android.location.Geocoder off the main thread, answered on the main thread.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
		listener = l;
	}

	public void destroy() {
		listener = null;
	}

	public boolean searchInCity(final PoiCitySearchOption option) {
		final Geocoder geocoder = new Geocoder(SDKInitializer.getContext());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= 33) {
					// Geocodes the keyword alone as an address; the real search finds places
					// matching the keyword within the city.
					geocoder.getFromLocationName(option.keyword, option.pageCapacity, new Geocoder.GeocodeListener() {
						@Override
						public void onGeocode(List<Address> list) {
							answer(result(option, list));
						}

						@Override
						public void onError(String message) {
							answer(result(option, null));
						}
					});
					return;
				}
				List<Address> list = null;
				try {
					list = geocoder.getFromLocationName(option.keyword, option.pageCapacity);
				} catch (IOException e) {
					PoiResult r = new PoiResult();
					r.error = PoiResult.ERRORNO.NETWORK_ERROR;
					answer(r);
					return;
				}
				answer(result(option, list));
			}
		});
		return true;
	}

	private void answer(final PoiResult r) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(r);
			}
		});
	}

	/**
	 * pageCapacity caps addresses before the city filter, so fewer than a page may come back.
	 */
	private static PoiResult result(PoiCitySearchOption o, List<Address> list) {
		PoiResult r = new PoiResult();
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		if (list != null)
			for (Address a : list) {
				// 只保留所在城市的结果
				String where = a.getAdminArea() + a.getSubAdminArea() + a.getLocality() + a.getAddressLine(0);
				if (o.city != null && !where.contains(o.city))
					continue;
				PoiInfo info = new PoiInfo();
				info.name = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
				info.address = a.getAddressLine(0);
				info.city = a.getLocality() != null ? a.getLocality() : o.city;
				if (a.hasLatitude() && a.hasLongitude())
					info.location = new LatLng(a.getLatitude(), a.getLongitude());
				pois.add(info);
			}
		if (pois.isEmpty())
			r.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
		else
			r.pois = pois;
		return r;
	}
}
