// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays, map status, my-location layer and listeners as state.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, null);
	private MyLocationConfiguration locationConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMapStatusChangeListener statusListener;
	/**
	 * Kept but never called, since nothing is drawn to tap; the real map calls it on marker taps.
	 */
	private OnMarkerClickListener markerListener;

	/** 更新地图状态，随后在主线程依次通知 start/change/finish */
	public void animateMapStatus(MapStatusUpdate update) {
		// Applies at once, without animation; listeners get start, change and finish once each on
		// a later main-loop turn.
		final MapStatus s = update.apply(status);
		status = s;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusListener;
				if (l == null)
					return;
				l.onMapStatusChangeStart(s);
				l.onMapStatusChange(s);
				l.onMapStatusChangeFinish(s);
			}
		});
	}

	void dragStart() {
		if (statusListener != null)
			statusListener.onMapStatusChangeStart(status);
	}

	/** 手指移动 dx/dy 像素：按 256 像素瓦片、当前 zoom 平移中心点 */
	void dragBy(float dx, float dy) {
		double deg = 360 / (256 * Math.pow(2, status.zoom));
		LatLng t = status.target;
		status = new MapStatus(new LatLng(t.latitude + dy * deg * Math.cos(Math.toRadians(t.latitude)), t.longitude - dx * deg), status.zoom, status.targetScreen);
		if (statusListener != null)
			statusListener.onMapStatusChange(status);
	}

	void dragEnd() {
		if (statusListener != null)
			statusListener.onMapStatusChangeFinish(status);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.newOverlay(this);
		overlays.add(o);
		return o;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		locationConfig = config;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfig;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}
}
