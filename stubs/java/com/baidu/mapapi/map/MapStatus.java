// Stand-in for the Baidu map SDK's MapStatus (+Builder): target, zoom and screen point of the map.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;
	public final float zoom;
	public final Point targetScreen;

	MapStatus(LatLng target, float zoom, Point targetScreen) {
		this.target = target;
		this.zoom = zoom;
		this.targetScreen = targetScreen;
	}

	/** 未设置的项(null / 负的 zoom)沿用地图当前状态 */
	public static class Builder {
		private LatLng target;
		private float zoom = -1;
		private Point targetScreen;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder targetScreen(Point p) {
			targetScreen = p;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, targetScreen);
		}
	}
}
