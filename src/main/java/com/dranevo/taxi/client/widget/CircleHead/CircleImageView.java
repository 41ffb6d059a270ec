/*
 * Draws a BitmapDrawable as a centre-cropped circle through a BitmapShader whose matrix scales and
 * centres the bitmap. Other drawables and zero-size views fall back to normal ImageView drawing.
 */
package com.dranevo.taxi.client.widget.CircleHead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：位图居中裁剪后画成圆
 */
public class CircleImageView extends ImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth(), h = getHeight();
		// 非位图（占位形状等）照常绘制
		if (!(drawable instanceof BitmapDrawable) || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float size = Math.min(w, h);
		// Scales the bitmap so its shorter side equals the view's shorter side: a 200x400 bitmap
		// in a 100x100 view gets scale 0.5 and becomes 100x200.
		float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		// Centres the scaled bitmap, giving offsets (0, (100 - 200) / 2) = (0, -50) in that
		// example, so the overflow is cropped evenly.
		mMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		// The radius is half the shorter side, so the circle touches the view's shorter edges.
		canvas.drawCircle(w / 2f, h / 2f, size / 2, mPaint);
	}
}
