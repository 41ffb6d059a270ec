/*
 * Groups the start and end Address of a dispatched order with an int count.
 */
package com.dranevo.api.sdk.model.driver.order;

/**
 * 播单的相关地点
 */
public class Location {
	public Address start;
	public Address end;
	public int count;
}
