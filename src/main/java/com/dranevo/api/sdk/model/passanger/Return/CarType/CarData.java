/*
 * Describes one car type's pricing and picks the schedule window, if any, that applies to an order
 * time. getSchedulePrice formats the millisecond time as HH:mm in the device's default time zone.
 * It then compares that text with each window's start and end.
 */
package com.dranevo.api.sdk.model.passanger.Return.CarType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 一个车型的价格信息。schedule为按时段的调度费（start、end为"HH:mm"，可跨零点）
 */
public class CarData {
	public String car_class_id;
	public String line_id;
	public String price_id;
	public String car_name;
	public String class_name;
	public String class_url;
	public int business_type;
	public int calc_type;
	public int car_type;
	public int car_level;
	public int car_seats;
	public int combo_price;
	public int default_miles;
	public int default_minutes;
	public int time_price;
	public int mile_price;
	public List<Schedule> schedule;

	/**
	 * 下单时间（毫秒）所在时段的调度费，不在任何时段时为0
	 */
	public double getSchedulePrice(long time) {
		if (schedule == null)
			return 0;
		String hm = new SimpleDateFormat("HH:mm").format(new Date(time));
		for (Schedule s : schedule) {
			// Zero-padded HH:mm text sorts like clock time. A normal window includes its start and
			// excludes its end, so 08:00-10:00 matches 09:30 but not 10:00. When start is after
			// end, the window wraps past midnight, so 22:00-06:00 matches 23:15 and 05:59. When
			// start equals end, nothing matches. The first matching window in list order wins.
			boolean in = s.start.compareTo(s.end) <= 0 ? hm.compareTo(s.start) >= 0 && hm.compareTo(s.end) < 0
					: hm.compareTo(s.start) >= 0 || hm.compareTo(s.end) < 0;
			if (in)
				return s.price;
		}
		return 0;
	}

	public static class Schedule {
		public String start;
		public String end;
		public double price;
	}
}
