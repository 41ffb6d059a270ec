/*
 * Creates a new bitmap on every call, so each caller gets its own copy.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 主界面背景图
 */
public class BackgroundUtils {

	/**
	 * 白色背景位图（1×1，作为 BitmapDrawable 铺满控件）
	 */
	public static Bitmap createBackground(Context context) {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// A newly created ARGB_8888 bitmap starts fully transparent, so eraseColor is what makes
		// it white.
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}
}
