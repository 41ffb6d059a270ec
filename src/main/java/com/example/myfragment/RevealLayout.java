/*
 * Frame layout that can hide its children and then reveal them through a growing circle. show()
 * animates mRadius, and dispatchDraw clips the children's drawing to a circle of that radius
 * around (mX, mY). Once the animation reaches its end, clipping is switched off so the children
 * draw normally.
 */
package com.example.myfragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆形揭示布局：内容从 (x, y) 处以圆形扩散显示
 */
public class RevealLayout extends FrameLayout {
	private final Path mPath = new Path();
	private float mX, mY, mRadius;
	/** 为 true 时按 mRadius 裁剪内容 */
	private boolean mClip;

	public RevealLayout(Context context) {
		super(context);
	}

	public RevealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false：内容隐藏，等待 show()；true：内容完整显示 */
	public void setContentShown(boolean shown) {
		mClip = !shown;
		// With clipping on and a zero radius, none of the children are drawn.
		mRadius = 0;
		invalidate();
	}

	/** 从 (x, y) 扩散到覆盖整个布局，历时 duration 毫秒 */
	public void show(int x, int y, int duration) {
		mX = x;
		mY = y;
		mClip = true;
		// The farthest corner sets the final radius. Example: in a 1080×1920 view, a reveal from
		// (200, 300) gives w=880 and h=1620, so the radius grows to about 1844.
		float w = Math.max(x, getWidth() - x), h = Math.max(y, getHeight() - y);
		ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(w, h));
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mRadius = (Float) animation.getAnimatedValue();
				// 扩散结束后不再裁剪
				if (animation.getAnimatedFraction() >= 1f) {
					mClip = false;
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!mClip) {
			super.dispatchDraw(canvas);
			return;
		}
		// save and restore keep the clip from affecting any drawing after the children.
		canvas.save();
		mPath.reset();
		mPath.addCircle(mX, mY, mRadius, Path.Direction.CW);
		canvas.clipPath(mPath);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
