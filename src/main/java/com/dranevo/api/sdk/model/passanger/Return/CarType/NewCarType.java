/*
 * Holds the grouped NewData list with a plain getter and setter.
 */
package com.dranevo.api.sdk.model.passanger.Return.CarType;

import java.util.List;

/**
 * 按car_class_id分组后的车型
 */
public class NewCarType {
	public List<NewData> list;

	public List<NewData> getList() {
		return list;
	}

	public void setList(List<NewData> list) {
		this.list = list;
	}
}
