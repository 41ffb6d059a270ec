/*
 * Renders a view into an ARGB_8888 bitmap by measuring, laying out and drawing it itself, so the
 * view need not be on screen.
 */
package com.dranevo.taxi.client.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把（未显示的）控件画成位图，用作地图标注
 */
public class ViewBitmap {

	public static Bitmap getViewBitmap(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Each side is at least 1 px because createBitmap rejects zero sizes, as with an empty
		// view that measures 0 by 0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
