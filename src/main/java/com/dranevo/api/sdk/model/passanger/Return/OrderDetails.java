/*
 * Models the order detail reply: Gson fills the details object, whose public fields match the
 * reply's keys. Callers read it only through getters, because no setters exist. Details uses the
 * same Discount, Locations and PriceDetail types as MyOrderList, so both replies hand back the
 * same nested shapes.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;

/**
 * 订单详情
 */
public class OrderDetails {
	public Details details;

	public Details getDetails() {
		return details;
	}

	public static class Details {
		public String order_id;
		/**
		 * This field is named time here, while MyOrderList uses order_time, so the two models read
		 * different keys.
		 */
		public String time;
		public String appoint_time;
		public int order_type;
		public int order_status;
		public int order_origin;
		public String valuate_status;
		public String driver_id;
		public String driver_name;
		public String driver_phone;
		/**
		 * A float here, but a double in MyOrderList.
		 */
		public float driver_star;
		public float star;
		public String suggest;
		public String car_NO;
		public long price;
		public Discount discount;
		public Locations locations;
		public PriceDetail price_detail;
		/**
		 * Ints default to 0 and Strings to null when their key is missing from the reply.
		 */
		public int reason_type;
		public String cancel_reason;

		public String getOrder_id() {
			return order_id;
		}

		public String getTime() {
			return time;
		}

		public String getAppoint_time() {
			return appoint_time;
		}

		public int getOrder_type() {
			return order_type;
		}

		public int getOrder_status() {
			return order_status;
		}

		public String getValuate_status() {
			return valuate_status;
		}

		public String getDriver_id() {
			return driver_id;
		}

		public String getDriver_name() {
			return driver_name;
		}

		public String getDriver_phone() {
			return driver_phone;
		}

		public float getDriver_star() {
			return driver_star;
		}

		public float getStar() {
			return star;
		}

		public String getSuggest() {
			return suggest;
		}

		/**
		 * Note the lowercase o in getCar_No, unlike MyOrderList.getCar_NO.
		 */
		public String getCar_No() {
			return car_NO;
		}

		public long getPrice() {
			return price;
		}

		public Discount getDiscount() {
			return discount;
		}

		public Locations getLocations() {
			return locations;
		}

		public PriceDetail getPrice_Detail() {
			return price_detail;
		}

		public int getReason_type() {
			return reason_type;
		}

		public String getCancel_reason() {
			return cancel_reason;
		}
	}
}
