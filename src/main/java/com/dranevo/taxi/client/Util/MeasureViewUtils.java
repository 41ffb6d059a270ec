/*
 * Measures a view with no width or height limit, so its natural size is known before layout.
 */
package com.dranevo.taxi.client.Util;

import android.view.View;

/**
 * 在布局完成之前测量控件的宽高
 */
public class MeasureViewUtils {

	public static int getMeasuredHeight(View view) {
		measure(view);
		return view.getMeasuredHeight();
	}

	public static int getMeasuredWidth(View view) {
		measure(view);
		return view.getMeasuredWidth();
	}

	private static void measure(View view) {
		// A size of 0 with UNSPECIFIED lets the view take whatever size its content asks for.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}
}
