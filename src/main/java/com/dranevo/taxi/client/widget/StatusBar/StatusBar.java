/*
 * Helpers for drawing under the status bar: one switches the translucent status bar flag on an
 * activity's window, and the other reads the platform status bar height so layouts can leave room
 * for it.
 */
package com.dranevo.taxi.client.widget.StatusBar;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏（沉浸式）
 */
public class StatusBar {

	public static void setTranslucentStatus(Activity activity, boolean on) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if (on) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		// Flags changed on the params take effect only once the params are set back on the window.
		window.setAttributes(params);
	}

	/** 状态栏高度（px），取不到时为 0 */
	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
