/*
 * One car class group: its class_id and line_id, the available business types as Integers, and the
 * CarData entries in the group.
 */
package com.dranevo.api.sdk.model.passanger.Return.CarType;

import java.util.List;

/**
 * 同一car_class_id的车型及其业务类型（升序）
 */
public class NewData {
	public String class_id;
	public String line_id;
	public List<Integer> lits_bussiness;
	public List<CarData> list;

	public List<CarData> getList() {
		return list;
	}

	public void setList(List<CarData> list) {
		this.list = list;
	}
}
