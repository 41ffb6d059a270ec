/*
 * Static helpers that convert between "yyyy-MM-dd HH:mm[:ss]" strings, epoch values and display
 * strings such as month-day text or "n hours ago". Each call builds its own SimpleDateFormat, so
 * nothing is shared between calls. The long-based methods accept seconds as well as milliseconds.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.taxi.client.Bean.Value;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {
	/**
	 * Null becomes "", and unparseable text comes back unchanged. A trailing seconds field is
	 * simply not read, because parse(String) does not need to consume the whole text, so the
	 * result ends at minutes.
	 */
	public static String onDateRemove_ss(String time){
		if(time==null){
			time="";
		}
		else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date=null;
			try {
				date=sdf.parse(time);
			} catch (ParseException e) {
				return time;
			}
			time = sdf.format(date);
		}
		return time;
	}
	
	/**
	 * Null gives "", unparseable text comes back as it was, and otherwise only the date part is
	 * kept.
	 */
	public static String onDateRemove_mmss(String time){
		String result="";
		if(time==null){
			time="";
		}
		else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			Date date=null;
			try {
				date=sdf.parse(time);
			} catch (ParseException e) {
				return time;
			}
			result = sdf.format(date);
		}
		return result;
	}
	
	/**
	 * Unparseable input gives "". No field is zero-padded, so nine hours and five minutes print as
	 * "9:5".
	 */
	public static String onCNDateRemove_yyss(String time){
		String result="";
		if(time==null){
			result="";
		}
		else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date=null;
			try {
				date=sdf.parse(time);
			} catch (ParseException e) {
				return result;
			}
			result=new StringBuilder().append(date.getMonth()+1)
						.append("月").append(date.getDate())
						.append("日").append(date.getHours())
						.append(":").append(date.getMinutes()).toString();
		}
		return result;
	}
	
	public static String onCNTimeRemove_mmdd(long time){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// If the value read as milliseconds falls in 1970, it is taken to be seconds and
		// multiplied by 1000. For example, 1500000000 read as milliseconds is only about 17 days
		// past the epoch.
		if (cal.get(Calendar.YEAR) == 1970) {
			cal.setTimeInMillis(time * 1000L);
		}
		String str_hour, str_minute;
		// Hour and minute are padded only when they are zero, so 8:05 prints as "8:5" while 0:00
		// prints as "00:00". Month and day always get two digits.
		if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
			str_hour = "00";
		} else {
			str_hour = new StringBuilder().append(
					cal.get(Calendar.HOUR_OF_DAY)).toString();
		}
		if (cal.get(Calendar.MINUTE) == 0) {
			str_minute = "00";
		} else {
			str_minute = new StringBuilder().append(
					cal.get(Calendar.MINUTE)).toString();
		}
		return new StringBuilder().append(DateFormat.getDateFormat(cal.get(Calendar.MONTH) + 1)).append(
				"月").append(DateFormat.getDateFormat(cal.get(Calendar.DAY_OF_MONTH))).append("日").append(str_hour).append(":").append(str_minute)
				.toString();
	}
	
	/**
	 * Applies the same seconds heuristic, but every field after the year is padded to two digits.
	 */
	public static String onCNTime(long time){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		if(cal.get(Calendar.YEAR)==1970){
			cal.setTimeInMillis(time*1000L);
		}
		return new StringBuilder().append(cal.get(Calendar.YEAR)).append("年")
						.append(DateFormat.getDateFormat(cal.get(Calendar.MONTH)+1)).append("月")
						.append(DateFormat.getDateFormat(cal.get(Calendar.DAY_OF_MONTH))).append("日")
						.append(DateFormat.getDateFormat(cal.get(Calendar.HOUR_OF_DAY))).append(":")
						.append(DateFormat.getDateFormat(cal.get(Calendar.MINUTE))).toString();	
	}
	
	public static String onDateAdd_ss(String time){
		// The Value.now_time sentinel is replaced by the current time. Other text is tried with
		// seconds, then without, and written back with seconds, so a minutes-only time gains
		// ":00"; text that fits neither pattern comes back unchanged.
		if(time.equals(Value.now_time)){
			time=getCurrentTime();
		}
		else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date=null;
			try {
				date=sdf.parse(time);
			} catch (ParseException e) {
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					date=sdf2.parse(time);
				} catch (ParseException e1) {
					return time;
				}

			}
			time = sdf.format(date);
		}
		return time;
	}
	
	/**
	 * The literal "现在出发" gives the current time; unparseable text gives 0.
	 */
	public static long onDate_Long(String time){
		long millis=0;
		if(time.equals("现在出发")){
			Date currentDate = new Date();
			millis = currentDate.getTime();
		}
		else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date=null;
			try {
				date=sdf.parse(time);
			} catch (ParseException e) {
				return millis;
			}
			millis = date.getTime();
		}
		return millis;
	}
	
	public static String getCurrentTime() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * Uses the same seconds-or-milliseconds heuristic as onCNTime.
	 */
	public static String getTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		if(cal.get(Calendar.YEAR)==1970){
			cal.setTimeInMillis(time*1000L);
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	public static long getTime() {
		long currtime = System.currentTimeMillis();
		return currtime;
	}
	
	/**
	 * Null becomes "". Text that fits neither pattern comes back unchanged.
	 */
	public static String getTimeDifference(String strftime) {
		if(strftime==null){
			strftime="";
		}
		else{
			Date currentDate = new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date=null;
			try {
				date=sdf.parse(strftime);
			} catch (ParseException e) {
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					date=sdf2.parse(strftime);
				} catch (ParseException e1) {
					return strftime;
				}

			}
			long diffTime = currentDate.getTime() - date.getTime();
			// More than 12 hours ago prints month-day hour:minute without padding. Otherwise it
			// counts whole hours (3.5 h gives "3小时前"), whole minutes, or seconds.
			if (diffTime > 1000 * 60 * 60 * 12) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				strftime = new StringBuilder().append(cal.get(Calendar.MONTH) + 1)
						.append("-").append(cal.get(Calendar.DAY_OF_MONTH))
						.append(" ").append(cal.get(Calendar.HOUR_OF_DAY))
						.append(":").append(cal.get(Calendar.MINUTE)).toString();
			} else {
				if (diffTime <= 1000 * 60 * 60 * 12
						&& diffTime >= 1000 * 60 * 60) {
					long diff_time = diffTime / (1000 * 60 * 60);
					if (diff_time < 0) {
						diff_time = 0;
					}
					strftime = new StringBuilder().append(diff_time).append("小时前").toString();
				} else if(diffTime<1000*60*60&&diffTime>=1000*60){
					long diff_time = diffTime / (1000 * 60);
					if (diff_time < 0) {
						diff_time = 0;
					}
					strftime = new StringBuilder().append(diff_time).append("分钟前").toString();
				}
				else {
					// A time in the future gives a negative difference, which is clamped so it
					// reads "0秒前".
					long diff_time = diffTime / (1000);
					if (diff_time < 0) {
						diff_time = 0;
					}
					strftime = new StringBuilder().append(diff_time).append("秒前").toString();
				}
			}
		}
		return strftime;
	}
	
	/**
	 * Pads to at least two digits: 5 gives "05", and 123 stays "123".
	 */
	public static String getDateFormat(int i) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(i);
	}
}
