/*
 * Msgs declares no fields of its own; it only nests Data, which models a push payload. Data
 * carries type, order id, status and type, count and text, cancellation reason, driver details,
 * and old and new prices for a price change.
 */
package com.dranevo.api.sdk.model.passanger.Return.Jmsg;

/**
 * 推送消息。Data为消息里data字段的内容
 */
public class Msgs {

	/**
	 * order_status为订单新状态；改价消息带old_*和new_*价格；取消消息带reason
	 */
	public static class Data {
		/**
		 * A String, so dispatch on it with equals or a switch on strings.
		 */
		public String type;
		public String order_id;
		/**
		 * order_status has a getter, but order_type and count do not and must be read as fields.
		 */
		public int order_status;
		public int order_type;
		public int count;
		public String text;
		public String content;
		public String reason;
		public String driver_id;
		public String driver_name;
		public String driver_phone;
		public double driver_star;
		public String car_NO;
		/**
		 * The price fields have no getters. Because they are ints, an unset value stays 0 and
		 * cannot be told apart from a real 0.
		 */
		public int old_price;
		public int new_price;
		public int old_mile_price;
		public int new_mile_price;
		public int old_time_price;
		public int new_time_price;

		public String getType() {
			return type;
		}

		public String getOrder_id() {
			return order_id;
		}

		public int getOrder_status() {
			return order_status;
		}

		public String getText() {
			return text;
		}

		public String getContent() {
			return content;
		}

		public String getReason() {
			return reason;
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

		public double getDriver_star() {
			return driver_star;
		}

		public String getCar_NO() {
			return car_NO;
		}
	}
}
