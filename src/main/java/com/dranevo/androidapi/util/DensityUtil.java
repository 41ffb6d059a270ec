/*
 * Converts density-independent pixels to physical pixels using the current display density.
 */
package com.dranevo.androidapi.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest value for positive input, e.g. 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 instead of a truncated 4.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
