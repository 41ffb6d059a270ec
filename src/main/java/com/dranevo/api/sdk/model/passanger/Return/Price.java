/*
 * Models the price quote reply. Gson fills price and three nested objects from the keys of the
 * same names, and each getter returns its field unchanged.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 价格回复。detail没有line_id表示线路未开通；失败码-10时note说明原因（可改叫包车等）
 */
public class Price {
	public long price;
	public Pricedetail price_detail;
	public Detail detail;
	public Note note;

	public long getPrice() {
		return price;
	}

	public Pricedetail getPrice_detail() {
		return price_detail;
	}

	public Detail getDetail() {
		return detail;
	}

	public Note getNote() {
		return note;
	}

	/**
	 * base_discount为折扣百分比（100为不打折）
	 */
	public class Pricedetail {
		/**
		 * There are no getters, so read these fields directly. base_discount is an int percent,
		 * while both prices are longs.
		 */
		public String price_id;
		public int base_discount;
		public long combo_price;
		public long formula_price;
	}

	public static class Detail {
		public String line_id;

		public String getLine_id() {
			return line_id;
		}
	}

	public static class Note {
		public String msg;
		/**
		 * A String here, unlike the long price of the outer reply, so it must be parsed before any
		 * arithmetic.
		 */
		public String price;
		public String incity;
		public String line_id;

		public String getMsg() {
			return msg;
		}

		public String getPrice() {
			return price;
		}

		public String getIncity() {
			return incity;
		}

		public String getLine_id() {
			return line_id;
		}
	}
}
