/*
 * Turns raw numbers into display strings: phone numbers lose a "+86" prefix, and amounts stored in
 * hundredths become decimal strings without a trailing ".00". The price methods share one pattern.
 * Input of zero or below gives "0". Otherwise the value is scaled, formatted with a DecimalFormat
 * pattern, parsed back to a double, and printed as a plain integer when its fraction is zero. The
 * star methods instead divide by 20 and round to one decimal, and they return a float rather than
 * a string.
 */
package com.dranevo.taxi.client.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtil {
	/**
	 * Null becomes "", and otherwise every "+86" in the string is removed, so "+86 123" becomes "
	 * 123"; the StringBuffer only copies the text back out.
	 */
	public static String onFormatTelephone(String telephone) {
		String Telephone_format = "";
		if (telephone == null) {
			Telephone_format = "";
		} else {
			telephone = telephone.replace("+86", "");
			StringBuffer sb = new StringBuffer(telephone);
			Telephone_format =  sb.toString();
		}
		return Telephone_format;
	}
	
	/**
	 * The input is in hundredths. For example, 1250 gives 12.5, which formats as "12.50"; 1200
	 * gives "12.00", parses to 12.0 with a zero fraction, and so returns "12".
	 */
	public static String onFormatPrice(int price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			double mprice = ((double) price) / 100;
			// Locale.US keeps the decimal separator a dot, so the Double.parseDouble step below
			// can read the formatted text.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			srt_price = df.format(mprice);
			// If parsing fails, the two-place string is returned as formatted.
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
	
	/**
	 * This is the double form of the price formatter; for example, 350.0 gives 3.5, which returns
	 * "3.50".
	 */
	public static String onFormatPrice(double price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			double mprice = price / 100;
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			srt_price = df.format(mprice);
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
	
	/**
	 * The value is divided by 100 and rounded up to the next whole unit before formatting, so a
	 * positive input ends as an integer string: 1201 gives 12.01, then 13.0, then "13.00", and
	 * finally "13".
	 */
	public static String onFormatCeil(double price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			double mprice = price / 100;
			mprice = Math.ceil(mprice);
			DecimalFormat df = new DecimalFormat("0.00");
			srt_price = df.format(mprice);
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
	
	/**
	 * This works like onFormatCeil but without the division by 100, so 4.2 rounds up to 5.0 and
	 * returns "5".
	 */
	public static String onFormatDecimalCeil(double price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			double mprice = price;
			mprice = Math.ceil(mprice);
			DecimalFormat df = new DecimalFormat("0.00");
			srt_price = df.format(mprice);
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
	
	/**
	 * Divides by 20 and keeps one decimal, so 90 gives 4.5 and 100 gives 5.0. Only exact zero is
	 * short-cut; negative values are still divided, unlike in the price methods.
	 */
	public static float onFormatStar(float star) {
		float f_price;
		if (star == 0) {
			f_price = 0;
		} else {
			float mstar = star / 20;
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			// The text is formatted with Locale.US so that Float.parseFloat sees a dot as the
			// decimal separator.
			f_price = Float.parseFloat(df.format(mstar));
		}
		return f_price;
	}
	
	public static float onFormatStar(double star) {
		float f_price;
		if (star == 0) {
			f_price = 0;
		} else {
			double mstar = star / 20;
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			f_price = Float.parseFloat(df.format(mstar));
		}
		return f_price;
	}
	
	/**
	 * Formats a value that is already scaled, with no division: 3.456 gives "3.46" and 7.0 gives
	 * "7".
	 */
	public static String onFormatDecimal(double price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			srt_price = df.format(price);
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
	
	/**
	 * This is the one-decimal variant: 2.3 gives "2.3", while 2.04 formats as "2.0" and so returns
	 * "2".
	 */
	public static String onFormatDecimal2(double price) {
		String srt_price = "";
		if (price <= 0) {
			srt_price = "0";
		} else {
			DecimalFormat df = new DecimalFormat("0.0");
			srt_price = df.format(price);
			try {
				double double_price = Double.parseDouble(srt_price);
				double xiaoshu = double_price - (int)double_price;
				if (xiaoshu == 0) {
					srt_price = ((int)double_price) + "";
				}
			} catch (Exception e) {
			}
		}
		return srt_price;
	}
}
