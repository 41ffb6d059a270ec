// Stand-in for the Baidu map SDK's Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private final LatLng position;
	private final String title;
	final BitmapDescriptor icon;
	final int zIndex;
	/**
	 * Kept only; nothing here draws or drags markers.
	 */
	final boolean draggable;

	Marker(BaiduMap map, MarkerOptions o) {
		super(map);
		position = o.position;
		title = o.title;
		icon = o.icon;
		zIndex = o.zIndex;
		draggable = o.draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
