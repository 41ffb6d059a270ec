/*
 * One trip leg used by price and order requests, with start and end points, passenger count, int
 * weight and volume, and an int multi-boarding flag. Locations in MyOrderList has the same fields
 * but keeps weight and volume as strings.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;

/**
 * 一段行程：起点、终点、人数，快件的重量和体积，包车是否可多人上车
 */
public class Elements {
	public Start start;
	public End end;
	public int count;
	public int weight;
	public int volume;
	public int is_mutiple_oncar;

	public Start getStart() {
		return start;
	}

	public End getEnd() {
		return end;
	}

	public int getCount() {
		return count;
	}

	public int getWeight() {
		return weight;
	}

	public int getVolume() {
		return volume;
	}

	public int getIs_mutiple_oncar() {
		return is_mutiple_oncar;
	}
}
