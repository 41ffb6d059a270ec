/*
 * Describes one trip leg in an order listing: start, end, passenger count, weight and volume as
 * strings, and an int multi-boarding flag. Elements has the same fields but holds weight and
 * volume as ints, so converting between the two needs parsing.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 行程：起终点、人数、快件重量和体积、是否可多人上车
 */
public class Locations {
	public Start start;
	public End end;
	public int count;
	/**
	 * These are strings, so a missing value is null and not 0. Any arithmetic needs
	 * Integer.parseInt or similar, with checks for null and for bad format.
	 */
	public String weight;
	public String volume;
	public int is_mutiple_oncar;

	public Start getStart() {
		return start;
	}

	public void setStart(Start start) {
		this.start = start;
	}

	public End getEnd() {
		return end;
	}

	public void setEnd(End end) {
		this.end = end;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public int getIs_mutiple_oncar() {
		return is_mutiple_oncar;
	}

	public void setIs_mutiple_oncar(int is_mutiple_oncar) {
		this.is_mutiple_oncar = is_mutiple_oncar;
	}
}
