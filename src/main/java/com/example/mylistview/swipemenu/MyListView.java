/*
 * List view whose rows can be swiped sideways, built on the auto-loading list. setAdapter wraps
 * the caller's adapter in SwipeMenuAdapter. On each down, touch handling picks the row under the
 * finger and then classifies the gesture once. Vertical moves go to normal list scrolling.
 * Horizontal moves on a row that has a menu are fed to that row through swipe(), and the release
 * asks the row to settle(). mOpenView remembers a row left open, so the next touch elsewhere
 * closes it and swallows that gesture.
 */
package com.example.mylistview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.example.mylistview.pullListView.PullableListView;

/**
 * 行可左滑出菜单、底部可自动加载更多的 ListView
 */
public class MyListView extends PullableListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/**
	 * mTouchState is decided once per gesture: NONE until a slop is passed, then X for a row swipe
	 * or Y for list scrolling, or SKIP when the down only closed a menu.
	 */
	private static final int TOUCH_NONE = 0, TOUCH_X = 1, TOUCH_Y = 2, TOUCH_SKIP = 3;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private int mTouchState;
	private SwipeMenuLayout mTouchView;
	private SwipeMenuLayout mOpenView;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Callers pass their plain adapter; the list itself always holds the wrapper.
		super.setAdapter(new SwipeMenuAdapter(adapter, this));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return mMenuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}

	void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
		if (mOnMenuItemClickListener != null) {
			mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
		}
	}

	/** 收起打开着的菜单 */
	public void closeMenu() {
		if (mOpenView != null && mOpenView.isOpen()) {
			mOpenView.smoothTo(false);
		}
		// Cleared even when the row was already closed, so no stale row is kept.
		mOpenView = null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_NONE;
			// pointToPosition gives -1 when no row is under the finger; getChildAt then returns
			// null, so mTouchView ends up null.
			View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchView = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
			// 点到别处时先收起打开的菜单，这次手势不再往下传
			if (mOpenView != null && mOpenView.isOpen() && mOpenView != mTouchView) {
				closeMenu();
				mTouchState = TOUCH_SKIP;
			} else if (mTouchView != null) {
				mTouchView.startSwipe();
			}
		}
		if (mTouchState == TOUCH_SKIP) {
			// Swallowing every event of the gesture keeps the closing tap from also clicking or
			// scrolling.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting takes a horizontal swipe away from the row's children once its direction is
		// known.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Covers moves that reach the list directly, with no child in between.
		if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// 列表自己的按下/滚动状态作废
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		if (mTouchState == TOUCH_X) {
			if (action == MotionEvent.ACTION_MOVE) {
				// The offset is measured from the down point, so moving 50 px to the left passes
				// 50.
				mTouchView.swipe((int) (mDownX - ev.getX()));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Whatever settle() reports decides whether this row is closed on the next touch
				// elsewhere.
				mOpenView = mTouchView.settle() ? mTouchView : null;
				mTouchState = TOUCH_NONE;
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onSwipeEnd(mTouchView.getPosition());
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 手势方向未定时判断：横向且该行有菜单则开始侧滑 */
	private boolean startSwipe(MotionEvent ev) {
		if (mTouchState != TOUCH_NONE) {
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
		// The vertical slop is checked first, so a diagonal move past both slops scrolls the list.
		if (dy > mTouchSlop) {
			mTouchState = TOUCH_Y;
		} else if (dx > mTouchSlop && mTouchView != null && mTouchView.hasMenu()) {
			mTouchState = TOUCH_X;
			// Stops ancestors from taking the gesture as a scroll of their own.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mOnSwipeListener != null) {
				mOnSwipeListener.onSwipeStart(mTouchView.getPosition());
			}
			return true;
		}
		return false;
	}
}
