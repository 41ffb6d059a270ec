/*
 * Holds a constant code, three key strings and a static list of NewData, shared through static
 * fields.
 */
package com.dranevo.taxi.client.Bean.Extra;

import com.dranevo.api.sdk.model.passanger.Return.CarType.NewData;

import java.util.List;

public class ThanksFeeMsg {
	public static final int code = 11111;
	public static String thanksfee = "thanksfee";
	public static String rent_id = "rent_id";
	public static String car_class_id = "car_class_id";
	public static List<NewData> list;

}
