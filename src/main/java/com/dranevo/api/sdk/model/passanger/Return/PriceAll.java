/*
 * Lists one price for each ride type. The PriceAllDetail fields have no getters and stay 0 when a
 * key is missing.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 各车型价格：type 0拼车 1包车 2快件 3市内
 */
public class PriceAll {
	public List<PriceAllDetail> list;

	public List<PriceAllDetail> getList() {
		return list;
	}

	public static class PriceAllDetail {
		public int type;
		public int incity;
		public int price;
	}
}
