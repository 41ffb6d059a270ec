/*
 * Swipe-to-go-back container. attachToActivity moves the decor view's first child inside this
 * layout, and touch handling then drags that content sideways through its translationX. A drag
 * starts only from within 24dp of the left edge, moving right past the touch slop and more
 * sideways than vertically. On release, a drag past one third of the width slides the content off
 * and finishes the activity; a shorter one slides back. attachToActivity must run first, because
 * no gesture starts while mContentView is null.
 */
package com.dranevo.taxi.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回：从屏幕左边缘向右拖动界面，超过三分之一宽度松手即关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {
	private Activity mActivity;
	private View mContentView;
	/** true：关闭滑动返回手势 */
	private boolean isClose;
	private final int mTouchSlop;
	private final int mEdgeSize;
	private float mDownX, mDownY;
	private boolean mDragging;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The edge zone is 24dp wide, for example 72 px at density 3, and mDownX is compared
		// against it.
		mEdgeSize = (int) (24 * getResources().getDisplayMetrics().density);
	}

	/** 把 Activity 的整个界面移到本布局中 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mContentView = decor.getChildAt(0);
		// A view can have only one parent, so the content is removed from the decor before it is
		// added here.
		decor.removeView(mContentView);
		addView(mContentView);
		decor.addView(this);
	}

	public void setOnClose(boolean isClose) {
		this.isClose = isClose;
	}

	/** 界面回到原位 */
	public void scrollOrigin() {
		// The listener is cleared before cancel, so a pending slide-off cannot finish the activity
		// when it is cut short.
		mContentView.animate().setListener(null).cancel();
		mContentView.setTranslationX(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isClose || mContentView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// Example: with a slop of 8 and a down at x=10, a move to x=30 with 5 px of vertical
			// change gives dx=20, which is over 8 and over 5. Dragging starts, and later events go
			// to onTouchEvent.
			if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Accepting the down only inside the edge zone keeps later events coming when no child
			// took the touch; touches elsewhere are declined.
			return !isClose && mContentView != null && mDownX <= mEdgeSize;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				// Reuses the intercept test, so a gesture that no child claimed can still turn
				// into a drag.
				onInterceptTouchEvent(ev);
			}
			if (mDragging) {
				// Clamped at 0 so the content never moves left of its resting place.
				mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// Example: on a 1080 px wide layout the content must be dragged more than 360 px
				// to close.
				if (mContentView.getTranslationX() > getWidth() / 3f) {
					mContentView.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The view's animator is shared across animate() calls, so the
							// listener is removed before any later animation reuses it.
							mContentView.animate().setListener(null);
							mActivity.finish();
						}
					});
				} else {
					mContentView.animate().translationX(0).setDuration(200).setListener(null);
				}
			}
			return true;
		}
		return true;
	}
}
