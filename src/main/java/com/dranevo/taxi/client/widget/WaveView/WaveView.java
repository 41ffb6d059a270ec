/*
 * Ripple animation view. While running, mCreateWave records a start time every mSpeed ms and
 * reposts itself. onDraw turns each start time into a circle centred in the view. A wave's
 * progress is its age divided by mDuration, passed through the interpolator to give both its
 * radius and its fading alpha. Waves at progress 1 or more are dropped, and drawing repeats every
 * 16 ms until no waves remain. stop() ends wave creation and clears all waves at once.
 */
package com.dranevo.taxi.client.widget.WaveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：每隔 speed 毫秒从中心发出一圈，duration 毫秒内扩到最大并淡出
 */
public class WaveView extends View {
	private int mDuration = 2000;
	private int mSpeed = 500;
	private int mColor = 0xFF00AAEE;
	private Interpolator mInterpolator = new LinearInterpolator();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 每一圈的开始时间 */
	private final List<Long> mWaves = new ArrayList<Long>();
	private boolean mRunning;

	private final Runnable mCreateWave = new Runnable() {
		@Override
		public void run() {
			if (mRunning) {
				// uptimeMillis is the same clock that onDraw reads, so wave ages are measured
				// consistently.
				mWaves.add(SystemClock.uptimeMillis());
				invalidate();
				postDelayed(this, mSpeed);
			}
		}
	};

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	public void setStyle(Paint.Style style) {
		mPaint.setStyle(style);
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void start() {
		// The guard keeps a second start() from launching a second creation loop.
		if (!mRunning) {
			mRunning = true;
			mCreateWave.run();
		}
	}

	public void stop() {
		mRunning = false;
		removeCallbacks(mCreateWave);
		mWaves.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		Iterator<Long> it = mWaves.iterator();
		while (it.hasNext()) {
			// Example: a duration of 2000 and a wave 500 ms old give t=0.25. With the linear
			// interpolator, the radius is a quarter of maxRadius and the alpha is three quarters
			// of the colour's own.
			float t = (now - it.next()) / (float) mDuration;
			if (t >= 1) {
				it.remove();
				continue;
			}
			float f = mInterpolator.getInterpolation(t);
			mPaint.setColor(mColor);
			// setColor also resets the paint's alpha to the colour's own, so the fade is applied
			// after it.
			mPaint.setAlpha((int) (Color.alpha(mColor) * (1 - f)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, mPaint);
		}
		if (!mWaves.isEmpty()) {
			postInvalidateDelayed(16);
		}
	}
}
