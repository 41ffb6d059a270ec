package com.dranevo.taxi.client.Util;

import android.app.Activity;
import android.content.Context;

public class IsActivityFinishUtils {
	public static boolean isActivityFinish(Context context) {
		boolean finish = false;
		// The context must be an Activity, or the cast throws.
		Activity activity = (Activity) context;
		finish = activity.isFinishing();
		return finish;
	}
}
