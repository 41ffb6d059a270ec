/*
 * Sets margins or size on a View by casting its layout params to RelativeLayout params first and,
 * on any exception, to LinearLayout params. If both attempts fail, including when the params are
 * null, the call quietly does nothing.
 */
package com.dranevo.taxi.client.Util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUitls {
	public static void setMargin(View v,int left,int top,int right,int buttom) {
		try {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			lp.setMargins(left, top, right, buttom);
			// The params are set back on the view so that it lays itself out again with the new
			// values.
			v.setLayoutParams(lp);
		} catch (Exception e) {
			try {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
				lp.setMargins(left, top, right, buttom);
				v.setLayoutParams(lp);
			} catch (Exception e1) {}
		}
	}
	
	public static void setSize(View v,int width,int height) {
		try {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			lp.width = width;
			lp.height = height;
			v.setLayoutParams(lp);
		} catch (Exception e) {
			try {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
				lp.width = width;
				lp.height = height;
				v.setLayoutParams(lp);
			} catch (Exception e1) {}
		}
	}
}
