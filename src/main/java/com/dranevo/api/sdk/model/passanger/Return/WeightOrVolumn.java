/*
 * Holds the cargo option list. Each WVDetails pairs an int id with a desc string, and unlike most
 * reply models here, both levels have setters.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 货物重量或体积的选项列表
 */
public class WeightOrVolumn {
	public List<WVDetails> list;

	public List<WVDetails> getList() {
		return list;
	}

	public void setList(List<WVDetails> list) {
		this.list = list;
	}

	public class WVDetails {
		public int id;
		public String desc;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
