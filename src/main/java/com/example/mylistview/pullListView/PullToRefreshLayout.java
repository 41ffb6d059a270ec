/*
 * Pull-to-refresh container built on a four-state machine. The states are INIT, PULLING while the
 * finger drags, REFRESHING after a release past the header height, and DONE from refreshFinish
 * until the header has slid back. The header is built in code. setPullDistance is the one place
 * that moves every child down and updates the header's icon and text, and animateTo drives it with
 * a ValueAnimator. A pull is taken from the children only when pulling is allowed, the content is
 * at its top and the gesture is mostly downward.
 */
package com.example.mylistview.pullListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylistview.R;

/**
 * 下拉刷新布局：内容在顶部且向下拉时拉出头部，拉过头部高度松手即刷新，
 * 调用方完成后调用 refreshFinish(0 成功 / 1 失败)。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	public static final int SUCCEED = 0, FAIL = 1;
	/**
	 * New pulls start only from INIT, so a refresh or its result display must end before another
	 * pull can begin.
	 */
	private static final int INIT = 0, PULLING = 1, REFRESHING = 2, DONE = 3;

	private OnRefreshListener mOnRefreshListener;
	private boolean mIsProhibitPull;
	private int mState = INIT;
	private final LinearLayout mHeadView;
	private final ImageView mPullIcon;
	private final ProgressBar mRefreshingIcon;
	private final TextView mStateView;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private float mPullDistance;
	private ValueAnimator mAnimator;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 16dp of padding, for example 48 px at density 3.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		mHeadView = new LinearLayout(context);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadView.setPadding(0, padding, 0, padding);
		mPullIcon = new ImageView(context);
		mPullIcon.setImageResource(android.R.drawable.arrow_down_float);
		mHeadView.addView(mPullIcon);
		mRefreshingIcon = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeadView.addView(mRefreshingIcon);
		mStateView = new TextView(context);
		mStateView.setPadding(padding / 2, 0, 0, 0);
		mHeadView.addView(mStateView);
		addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Hides the header and sets its normal hint text before the first layout.
		setPullDistance(0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 禁止下拉（如列表行正在侧滑时） */
	public void setIsProhibitPull(boolean isProhibitPull) {
		mIsProhibitPull = isProhibitPull;
	}

	/** 刷新结束：显示结果，稍后收起头部 */
	public void refreshFinish(int refreshResult) {
		// Ignored unless a refresh is running, so a late or repeated call changes nothing.
		if (mState != REFRESHING) {
			return;
		}
		mState = DONE;
		mRefreshingIcon.setVisibility(View.GONE);
		mStateView.setText(refreshResult == SUCCEED ? R.string.listview_loading_success : R.string.listview_loading_fail);
		// The result text stays on screen for 800 ms before the header retracts.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				animateTo(0);
			}
		}, 800);
	}

	private int headHeight() {
		return mHeadView.getHeight();
	}

	/** 头部与内容一起下移 distance，头部在内容上方 */
	private void setPullDistance(float distance) {
		mPullDistance = distance;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The header sits one header height above its place, so at a distance equal to its
			// height it shows fully on top of the content.
			child.setTranslationY(child == mHeadView ? distance - headHeight() : distance);
		}
		mHeadView.setVisibility(distance > 0 ? View.VISIBLE : View.INVISIBLE);
		// DONE ends only once the header is fully retracted, which blocks new pulls until then.
		if (distance == 0 && mState == DONE) {
			mState = INIT;
		}
		if (mState == INIT || mState == PULLING) {
			// distance > 0 keeps a header that is not yet measured (height 0) from showing the
			// ready hint at rest.
			boolean ready = distance >= headHeight() && distance > 0;
			mPullIcon.setVisibility(View.VISIBLE);
			mPullIcon.setRotation(ready ? 180 : 0);
			mRefreshingIcon.setVisibility(View.GONE);
			mStateView.setText(ready ? R.string.listview_header_hint_ready : R.string.listview_header_hint_normal);
		}
	}

	private void animateTo(float distance) {
		if (mAnimator != null) {
			// The running animation is cancelled so two animators never move the children at once.
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mPullDistance, distance);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPullDistance((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private boolean canContentScrollUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Any visible non-header child that can still scroll toward its top blocks the pull.
			if (child != mHeadView && child.getVisibility() == View.VISIBLE && child.canScrollVertically(-1)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Example: with a slop of 8, a finger down at y 100 and a move to y 130 with 5 px of
			// sideways movement give dy 30, which beats both, so the pull starts if the content is
			// at its top.
			if (!mIsProhibitPull && mState == INIT && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)
					&& !canContentScrollUp()) {
				mState = PULLING;
				// Resetting the origin here makes the pull start from distance 0 instead of
				// jumping by the slop.
				mDownY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Accepts the down only when a pull could start, for touches that no child took.
			return !mIsProhibitPull && mState == INIT;
		case MotionEvent.ACTION_MOVE:
			// Reuses the intercept test on moves that came straight to this view.
			if (mState == INIT && onInterceptTouchEvent(ev)) {
				return true;
			}
			// Example: a 240 px drag moves the content 120 px.
			if (mState == PULLING) {
				// 阻尼：拉动距离的一半
				setPullDistance(Math.max(0, (ev.getY() - mDownY) / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mState == PULLING) {
				// headHeight() > 0 prevents a refresh when the header has not been laid out.
				if (mPullDistance >= headHeight() && headHeight() > 0) {
					mState = REFRESHING;
					mPullIcon.setVisibility(View.GONE);
					mRefreshingIcon.setVisibility(View.VISIBLE);
					mStateView.setText(R.string.listview_header_hint_loading);
					// The header is held fully open while the listener runs. The state is set
					// before the listener is called, so refreshFinish also works when called from
					// inside onRefresh.
					animateTo(headHeight());
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					}
				} else {
					mState = INIT;
					animateTo(0);
				}
			}
			return true;
		}
		return true;
	}
}
