// Stand-in for the Baidu location SDK's LocationClient: fixes from android.location.LocationManager, addresses from android.location.Geocoder (off the main thread), delivered on the main thread, again every scan span as the SDK does.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LocationClient {
	private final Context context;
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	// 按顺序反查地址，保持定位的先后
	private final Executor worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "LocationClient");
		t.setDaemon(true);
		return t;
	});
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private Location lastFix;

	// scanSpan >= 1000 时每隔 scanSpan 回调一次最近的定位（位置不变也回调）
	private final Runnable repeat = new Runnable() {
		@Override
		public void run() {
			if (lastFix != null)
				onFix(lastFix);
			main.postDelayed(this, option.scanSpan);
		}
	};

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			onFix(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = option;
	}

	public void registerLocationListener(BDLocationListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public void start() {
		if (started)
			return;
		started = true;
		List<String> providers = new ArrayList<String>();
		if (option.openGps)
			providers.add(LocationManager.GPS_PROVIDER);
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.retainAll(manager.getAllProviders());
		try {
			Location last = null;
			for (String p : providers) {
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime()))
					last = l;
			}
			if (last != null)
				onFix(last);
			// Updates are requested whatever the span; the real SDK locates only once when the
			// span is under 1000 ms.
			for (String p : providers)
				manager.requestLocationUpdates(p, option.scanSpan, 0, fixListener, Looper.getMainLooper());
			if (option.scanSpan >= 1000)
				main.postDelayed(repeat, option.scanSpan);
		} catch (SecurityException e) {
			// 没有定位权限：收不到定位
		}
	}

	public void stop() {
		started = false;
		main.removeCallbacks(repeat);
		manager.removeUpdates(fixListener);
	}

	private void onFix(final Location fix) {
		lastFix = fix;
		final boolean needAddress = option.isNeedAddress;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final BDLocation loc = toBDLocation(fix, needAddress);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!started)
							return;
						for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
							l.onReceiveLocation(loc);
					}
				});
			}
		});
	}

	private BDLocation toBDLocation(Location fix, boolean needAddress) {
		BDLocation loc = new BDLocation();
		// Only these two types arise here; the real SDK also reports cache, offline and error
		// types.
		loc.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		loc.latitude = fix.getLatitude();
		loc.longitude = fix.getLongitude();
		loc.radius = fix.getAccuracy();
		loc.direction = fix.getBearing();
		// Addresses come from the platform geocoder in its own wording, and none come when it is
		// absent.
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					loc.province = a.getAdminArea();
					loc.city = a.getLocality();
					loc.district = a.getSubLocality();
					loc.addrStr = a.getAddressLine(0);
				}
			} catch (IOException e) {
				// 反查失败：只给坐标
			}
		}
		return loc;
	}
}
