// Stand-in for the Baidu map SDK's MapStatusUpdate: the change one update makes to the map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	MapStatus apply(MapStatus cur) {
		return new MapStatus(change.target != null ? change.target : cur.target,
				change.zoom >= 0 ? change.zoom : cur.zoom,
				change.targetScreen != null ? change.targetScreen : cur.targetScreen);
	}
}
