/*
 * A horizontal progress bar fixed to a 0–100 range that draws its current value, followed by a
 * percent sign, centered over the bar.
 */
package com.dranevo.taxi.client.UpdateChecker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条：横向进度条，中间显示百分比（0-100）。
 */
public class MyProgressBar extends ProgressBar {

	private Paint mPaint;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The size is 12 scaled pixels, so the label follows the user's font size setting.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ascent is negative and descent positive, so subtracting their average from the midline
		// centers the glyphs. For example, height 40, ascent -11 and descent 3 give y = 20 - (-4)
		// = 24.
		float y = getHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
		canvas.drawText(getProgress() + "%", getWidth() / 2, y, mPaint);
	}
}
