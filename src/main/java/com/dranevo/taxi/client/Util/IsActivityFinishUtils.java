/*
 * Reports whether a Context is an Activity that is finishing; any other kind of Context answers
 * false.
 */
package com.dranevo.taxi.client.Util;

import android.app.Activity;
import android.content.Context;

public class IsActivityFinishUtils {
	public static boolean isActivityFinish(Context context) {
		boolean finish = false;
		// 不是 Activity（如 DialogService 弹出的图片框）时没有可结束的界面
		if (!(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		finish = activity.isFinishing();
		return finish;
	}
}
