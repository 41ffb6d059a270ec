/*
 * Reply model that holds the CarData list plus int codes for business type (0, 1, 2) and calc type
 * (0, 1). The codes are mutable static fields, not final.
 */
package com.dranevo.api.sdk.model.passanger.Return.CarType;

import java.util.List;

/**
 * 可用车型。business_type：单程、半日租、日租；calc_type：打表、计费
 */
public class CarType {
	public static int BUSUNESS_TYPE_dan = 0;
	public static int BUSUNESS_TYPE_banri = 1;
	public static int BUSUNESS_TYPE_ri = 2;
	public static int CALC_TYPE_dabiao = 0;
	public static int CALC_TYPE_jifei = 1;

	public List<CarData> list;

	public List<CarData> getList() {
		return list;
	}
}
