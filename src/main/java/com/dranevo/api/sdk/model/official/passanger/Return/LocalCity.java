/*
 * Mirrors a nested list from provinces down to cities. LocalCity holds province entries
 * (AllCityList), and each of them has a name, pinyin and short pinyin plus its CityList entries,
 * which carry the same three strings. Both nested classes are static, so either can be created
 * without an enclosing instance.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.ArrayList;

/**
 * 本地城市列表（assets/city.json）：省份及其城市
 */
public class LocalCity {
	public ArrayList<AllCityList> allCityList;

	public ArrayList<AllCityList> getAllCityList() {
		return allCityList;
	}

	/**
	 * One province entry; cityList stays null unless set, and the getter returns it as is.
	 */
	public static class AllCityList {
		public String name;
		public String pinyin;
		public String shortPinyin;
		public ArrayList<CityList> cityList;

		public String getName() {
			return name;
		}

		public String getPinyin() {
			return pinyin;
		}

		public String getShortPinyin() {
			return shortPinyin;
		}

		public ArrayList<CityList> getCityList() {
			return cityList;
		}

		public static class CityList {
			public String name;
			public String pinyin;
			public String shortPinyin;

			public String getName() {
				return name;
			}

			public String getPinyin() {
				return pinyin;
			}

			public String getShortPinyin() {
				return shortPinyin;
			}
		}
	}
}
