/*
 * Custom-drawn picker wheel whose whole position is one pixel offset, mScrollY. The item nearest
 * mScrollY / mItemHeight is the selection, and onDraw paints its neighbours around it. Dragging
 * changes the offset directly. A release, or setCurrentItem with animation, uses one ValueAnimator
 * to settle on a whole multiple of the item height. startScrolling and finishScrolling use the
 * mScrolling flag so listeners hear one start and one finish per scroll. In cyclic mode the offset
 * is unbounded and indices wrap with floorMod; otherwise the offset is clamped to the item range.
 */
package com.example.mydatepicker.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.example.mydatepicker.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：中间一项为选中项，拖动/甩动后停在整项上
 */
public class WheelView extends View {
	private static final int SCROLL_DURATION = 300;

	private NumericWheelAdapter mAdapter;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	/** 滚动位置（像素）：第 i 项居中时为 i * mItemHeight；循环时可超出 [0, n) */
	private int mScrollY;
	private final int mItemHeight;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private boolean mScrolling;
	private ValueAnimator mAnimator;
	private VelocityTracker mVelocityTracker;
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Each row is 40dp tall; the text size uses scaledDensity so it follows the user's font
		// scale.
		mItemHeight = (int) (40 * density);
		mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setColor(0xFF333333);
		mLinePaint.setColor(0xFFCCCCCC);
		mLinePaint.setStrokeWidth(density);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		// Stopping first means listeners see the old scroll finish before the data is replaced.
		stopAnimation();
		finishScrolling();
		mAdapter = adapter;
		// Back to the first item, since the old offset may lie outside the new item range.
		mScrollY = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	public int getCurrentItem() {
		int n = getCount();
		if (n == 0) {
			return 0;
		}
		int i = Math.round((float) mScrollY / mItemHeight);
		// Example: n=12, an item height of 120 and mScrollY=-240 give i=-2. A cyclic wheel maps
		// that to 10, and a plain wheel clamps it to 0.
		return mCyclic ? Math.floorMod(i, n) : Math.max(0, Math.min(n - 1, i));
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 循环滚轮走最短的方向；animated 时和手动滚动一样通知开始/结束
	 */
	public void setCurrentItem(int index, boolean animated) {
		int n = getCount();
		if (n == 0) {
			return;
		}
		int target;
		if (mCyclic) {
			int cur = Math.round((float) mScrollY / mItemHeight);
			// d is the forward distance, in items, from the shown index to the wanted one.
			int d = Math.floorMod(index - Math.floorMod(cur, n), n);
			// Example: with n=12, going from 11 to 1 gives d=2, so the wheel moves forward two
			// rows. Going from 1 to 11 gives d=10, which is over 6, so it becomes -2 and the wheel
			// moves back two rows.
			if (d > n / 2) {
				d -= n;
			}
			// The target is measured from cur, so the offset stays in the same lap and the wheel
			// does not spin through whole turns.
			target = (cur + d) * mItemHeight;
		} else {
			target = Math.max(0, Math.min(n - 1, index)) * mItemHeight;
		}
		// Already there, so there is no animation and no listener call.
		if (target == mScrollY) {
			return;
		}
		if (animated) {
			startScrolling();
			animateTo(target);
		} else {
			stopAnimation();
			finishScrolling();
			mScrollY = target;
			invalidate();
		}
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener l : mScrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener l : mScrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
	}

	private void stopAnimation() {
		// mAnimator is set to null before cancel, so the end callback that cancel triggers sees a
		// different animator and reports no finish.
		ValueAnimator a = mAnimator;
		mAnimator = null;
		if (a != null) {
			a.cancel();
		}
	}

	private void animateTo(int target) {
		stopAnimation();
		// Starting from the live offset lets an interrupted scroll continue smoothly from where it
		// is.
		final ValueAnimator a = ValueAnimator.ofInt(mScrollY, target);
		a.setDuration(SCROLL_DURATION);
		a.setInterpolator(new DecelerateInterpolator());
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mScrollY = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// 被新的滚动取代时不算结束
				if (mAnimator == animation) {
					mAnimator = null;
					finishScrolling();
				}
			}
		});
		mAnimator = a;
		a.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int n = getCount();
		if (n == 0) {
			return false;
		}
		// The tracker lives from the first event of a gesture until release, when it is recycled.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a settle in progress so the finger takes over. mScrolling stays set,
			// so the next move fires no second start.
			stopAnimation();
			mLastY = event.getY();
			// Keeps ancestors such as scroll views from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			// Moving the finger up (smaller y) raises the offset, which brings later items to the
			// centre.
			mScrollY += (int) (mLastY - event.getY());
			if (!mCyclic) {
				mScrollY = Math.max(0, Math.min((n - 1) * mItemHeight, mScrollY));
			}
			mLastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in px per second and is positive when the finger moves down.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			// 甩动按速度多走一段，再停到最近的整项
			int item = Math.round((mScrollY - velocity * 0.2f) / mItemHeight);
			if (!mCyclic) {
				item = Math.max(0, Math.min(n - 1, item));
			}
			// With no distance left, the finish is reported here, because no animation will report
			// it.
			if (item * mItemHeight == mScrollY) {
				finishScrolling();
			} else {
				// A release with no move before it still gets a start, so the finish from the
				// animation has a start to pair with.
				startScrolling();
				animateTo(item * mItemHeight);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getCount(); i++) {
			// The width fits the widest item text plus one item height of margin.
			width = Math.max(width, (int) mTextPaint.measureText(mAdapter.getItemText(i)));
		}
		setMeasuredDimension(resolveSize(width + mItemHeight, widthMeasureSpec),
				resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = getCount();
		if (n == 0) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// This offset centres the glyphs vertically on a row's midline.
		float baseline = -(fm.ascent + fm.descent) / 2;
		int center = Math.round((float) mScrollY / mItemHeight);
		// One extra row on each side fills the gaps while the wheel sits between items.
		int half = mVisibleItems / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int i = center + k;
			int index = mCyclic ? Math.floorMod(i, n) : i;
			// Rows beyond either end of a non-cyclic wheel are left blank.
			if (index < 0 || index >= n) {
				continue;
			}
			// y is the row's centre: row i sits i rows below the point where the offset is zero.
			float y = cy + i * mItemHeight - mScrollY;
			// 离中间越远越淡
			float dist = Math.min(1f, Math.abs(y - cy) / (cy + 1));
			mTextPaint.setAlpha((int) (255 * (1 - 0.7f * dist)));
			canvas.drawText(mAdapter.getItemText(index), cx, y + baseline, mTextPaint);
		}
		// Lines half an item above and below the centre frame the selected row.
		canvas.drawLine(0, cy - mItemHeight / 2f, getWidth(), cy - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, cy + mItemHeight / 2f, getWidth(), cy + mItemHeight / 2f, mLinePaint);
	}
}
