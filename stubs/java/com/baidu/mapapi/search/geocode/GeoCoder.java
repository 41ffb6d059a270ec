// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding by android.location.Geocoder off the main thread, answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
		listener = l;
	}

	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng ll = option.location;
		final Handler main = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult r = reverse(ll);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.onGetReverseGeoCodeResult(r);
					}
				});
			}
		});
		return true;
	}

	private static ReverseGeoCodeResult reverse(LatLng ll) {
		ReverseGeoCodeResult r = new ReverseGeoCodeResult();
		r.location = ll;
		List<Address> list;
		try {
			// Up to 10 platform-geocoder addresses stand in for the nearby places the real search
			// service returns.
			list = new Geocoder(SDKInitializer.getContext()).getFromLocation(ll.latitude, ll.longitude, 10);
		} catch (IOException e) {
			r.error = ReverseGeoCodeResult.ERRORNO.NETWORK_ERROR;
			return r;
		}
		if (list == null || list.isEmpty()) {
			r.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
			return r;
		}
		Address a = list.get(0);
		r.address = a.getAddressLine(0);
		r.detail.province = a.getAdminArea();
		r.detail.city = a.getLocality();
		r.detail.district = a.getSubLocality();
		r.poiList = new ArrayList<PoiInfo>();
		for (Address p : list) {
			PoiInfo info = new PoiInfo();
			info.name = p.getFeatureName() != null ? p.getFeatureName() : p.getAddressLine(0);
			info.address = p.getAddressLine(0);
			info.city = p.getLocality();
			if (p.hasLatitude() && p.hasLongitude())
				info.location = new LatLng(p.getLatitude(), p.getLongitude());
			r.poiList.add(info);
		}
		return r;
	}
}
