// Stand-in for the Baidu map SDK's DistanceUtil: great-circle (haversine) distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	private static final double EARTH_RADIUS = 6378137.0;

	/** 两点距离(米)；任一点为空时返回 -1 */
	public static double getDistance(LatLng p1, LatLng p2) {
		if (p1 == null || p2 == null)
			return -1;
		double la1 = Math.toRadians(p1.latitude), la2 = Math.toRadians(p2.latitude);
		double dLa = la2 - la1, dLo = Math.toRadians(p2.longitude - p1.longitude);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
