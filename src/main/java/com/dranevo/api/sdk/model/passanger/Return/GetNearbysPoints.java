/*
 * Reply model for one pickup point; read da_point.get(0) as longitude and get(1) as latitude.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 引导上车点。da_point为[经度, 纬度]，exclusive为1表示必须在此上车，dis为距离
 */
public class GetNearbysPoints {
	public String da_name;
	public String da_address;
	public List<Double> da_point;
	public int exclusive;
	public double dis;
}
