/*
 * Renders a view into a bitmap and fakes a blur by shrinking it and scaling it back up with
 * filtering. It then writes the result as PNG to the activity's cache directory and returns it.
 */
package com.dranevo.taxi.client.Util.FastBlur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 取当前地图画面，模糊后保存到缓存目录 blur.png。
 */
public class BlurBuilder {

	/** 缩小倍数，缩小后再放大即得到模糊效果 */
	private static final int SCALE = 8;

	public static Bitmap GetandSaveCurrentImage(Activity activity, View mapView) {
		int width = mapView.getWidth(), height = mapView.getHeight();
		// A view that has not been laid out yet has zero size, and createBitmap throws for a zero
		// dimension.
		if (width <= 0 || height <= 0) {
			return null;
		}
		// 先拿到当前的bitmap图片，也就是当前的地图图片
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(bitmap));
		// Math.max keeps each side at least 1 px. For example, a 1080×1920 view shrinks to 135×240
		// and is stretched back to full size, which smears the detail.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
		Bitmap blur = Bitmap.createScaledBitmap(small, width, height, true);
		try {
			// A write failure is only logged. The blurred bitmap is still returned.
			FileOutputStream fos = new FileOutputStream(new File(activity.getCacheDir(), "blur.png"));
			blur.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return blur;
	}
}
