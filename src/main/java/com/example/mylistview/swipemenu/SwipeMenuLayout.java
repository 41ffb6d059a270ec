/*
 * A list row that stretches its content over the full width and lays a strip of buttons just past
 * its right edge, so raising scrollX by up to the strip's width slides the buttons into view. A
 * drag calls startSwipe, then swipe with the leftward distance, then settle; smoothTo and reset
 * move the row directly. Open state lives in mOpen, and changes go to one static listener shared
 * by all rows.
 */
package com.example.mylistview.swipemenu;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 列表的一行：内容在左，菜单在内容右侧，向左滑动（scrollX 增大）露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

	/** 菜单打开(true)/关闭(false)时回调，所有行共用一个 */
	public interface OnMenuSwitchStateListener {
		void OnMenuSwitchState(boolean state);
	}

	private static OnMenuSwitchStateListener sOnMenuSwitchStateListener;

	public static void setOnMenuSwitchStateListener(OnMenuSwitchStateListener listener) {
		sOnMenuSwitchStateListener = listener;
	}

	private View mContentView;
	private final LinearLayout mMenuView;
	/**
	 * Sum of the item widths; zero means hasMenu is false and swipe can only stay at 0.
	 */
	private int mMenuWidth;
	private int mPosition;
	private boolean mOpen;
	private int mStartScrollX;
	private ValueAnimator mAnimator;

	SwipeMenuLayout(View contentView, final SwipeMenu menu, final MyListView listView) {
		super(listView.getContext());
		mContentView = contentView;
		addView(contentView);
		mMenuView = new LinearLayout(getContext());
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			TextView title = new TextView(getContext());
			title.setGravity(Gravity.CENTER);
			title.setBackgroundColor(item.getBackgroundColor());
			title.setText(item.getTitle());
			title.setTextSize(item.getTitleSize());
			title.setTextColor(item.getTitleColor());
			final int index = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.onMenuItemClick(SwipeMenuLayout.this, menu, index);
				}
			});
			// Each width sizes its button and adds to the strip width: items of 180 and 200 px
			// make a 380 px strip.
			mMenuView.addView(title, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			mMenuWidth += item.getWidth();
		}
		addView(mMenuView);
	}

	public View getContentView() {
		return mContentView;
	}

	void setContentView(View contentView) {
		removeView(mContentView);
		mContentView = contentView;
		addView(contentView, 0);
	}

	public int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	public boolean isOpen() {
		return mOpen;
	}

	boolean hasMenu() {
		return mMenuWidth > 0;
	}

	void startSwipe() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Cancelling first makes the drag start from where the row visibly is.
		mStartScrollX = getScrollX();
	}

	/** dx：手指向左移动的距离 */
	void swipe(int dx) {
		// Clamped to 0..mMenuWidth: from 100 with a 380 px strip, dx 400 gives 380 and dx -150
		// gives 0.
		scrollTo(Math.max(0, Math.min(mMenuWidth, mStartScrollX + dx)), 0);
	}

	/** 松手：超过一半则打开，否则关闭；返回是否打开 */
	boolean settle() {
		// Strictly over half, with integer halving: for a 380 px strip, scrollX 190 closes and 191
		// opens.
		smoothTo(getScrollX() > mMenuWidth / 2);
		return mOpen;
	}

	void smoothTo(boolean open) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(getScrollX(), open ? mMenuWidth : 0);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		mAnimator.start();
		// Set before the 200 ms animation runs, so isOpen and the listener report the target state
		// at once.
		setOpen(open);
	}

	/** 复用前立即收起 */
	void reset() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		scrollTo(0, 0);
		setOpen(false);
	}

	private void setOpen(boolean open) {
		if (mOpen != open) {
			mOpen = open;
			if (sOnMenuSwitchStateListener != null) {
				sOnMenuSwitchStateListener.OnMenuSwitchState(open);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = mContentView.getLayoutParams();
		mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
		int height = mContentView.getMeasuredHeight();
		// The strip gets exactly its summed width and the content's measured height, which is also
		// the row's height.
		mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth(), height = getMeasuredHeight();
		mContentView.layout(0, 0, width, height);
		mMenuView.layout(width, 0, width + mMenuWidth, height);
	}
}
