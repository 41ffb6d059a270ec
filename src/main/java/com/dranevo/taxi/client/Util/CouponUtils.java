/*
 * Helpers for showing coupons: a payment-mode label, coupon-type text and unit, and the price left
 * after a percentage or fixed-amount coupon.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.widget.TextView;

import com.dranevo.taxi.client.xinjiang.R;

public class CouponUtils {
	public static final int coupon_type_0=0;
	public static final int coupon_type_1=1;
	public static final int coupon_type_2=2;
	/*1:在线支付*/
	public static String getMark(Context context,String paymode,boolean menu){
		String str_mark="";
		try {
			int int_mark=Integer.parseInt(paymode);
			if(int_mark==1){
				if(menu==true){
					str_mark=context.getString(R.string.coupon_online);
				}
				else{
					str_mark=context.getString(R.string.coupon_online2);
				}
			}
		} catch (Exception e) {}
		return str_mark;
	}
	
	/**
	 * Text that is not a number leaves int_mark at 0, so the result is false.
	 */
	public static boolean isMarkOnline(String paymode){
		int int_mark=0;
		try {
			int_mark=Integer.parseInt(paymode);
		} catch (Exception e) {}
		if(int_mark==1){
			return true;
		}
		return false;
	}
	
	public static void setCouponType(Context context,TextView tv_type,TextView tv_money,TextView tv_unit,int type){
		// type indexes this array, so only 0 to 2 are valid; any other value is caught and leaves
		// tv_type unchanged.
		Integer[] str_type={R.string.coupon_type_0,R.string.coupon_type_1,R.string.coupon_type_2};
		try {
			tv_type.setText(context.getString(str_type[type]));
		} catch (Exception e) {}
		if(type==coupon_type_1){
			// For type 1, the money text must parse as a double, and it is divided by 10. For
			// example, "85" becomes "8.5", and "80" becomes "8.0", which is then cut to "8".
			String sum=new StringBuilder().append(Double.parseDouble(tv_money.getText().toString())/10).toString();
			try {
				int decimal=Integer.parseInt(sum.split("\\.")[1]);
				if(decimal==0){
					sum=sum.split("\\.")[0];
				}
			} catch (Exception e) {}
			tv_money.setText(sum);
			tv_unit.setText(context.getString(R.string.unit_zhekou));
		}
		else{
			tv_unit.setText(context.getString(R.string.unit_yuan));
		}
	}




	public static boolean isZhekou(int type) {
		return type==CouponUtils.coupon_type_1;
	}




	/**
	 * zhekou_percent is the percentage taken off. For example, a price of 50 at 20 gives 50 × 0.8
	 * = 40, which is then formatted with FormatUtil.onFormatPrice and parsed back.
	 */
	public static double getZhekouSum(double price,double zhekou_percent) {
		return Double.parseDouble(FormatUtil.onFormatPrice(price*(1-zhekou_percent/100)));
	}


	/**
	 * 体验券
	 */
	public static double getTiyanSum(double price, double coupon_sum) {
		// Subtracts a fixed coupon amount from the formatted price and clamps the result at 0. For
		// example, price 10 with coupon 15 gives 0.
		double coupon=Double.parseDouble(FormatUtil
				.onFormatPrice(price))
				- coupon_sum;
		if (coupon < 0) {
			coupon = 0;
		}
		return coupon;
	}
	
}
