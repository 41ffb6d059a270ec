/*
 * When noScroll is true, both touch hooks return false, so swipes neither intercept nor turn
 * pages.
 */
package com.dranevo.taxi.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势翻页的 ViewPager（setCurrentItem 不受影响）
 */
public class MyViewPager extends ViewPager {
	private boolean noScroll;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuiting means ViewPager's handlers are not even called while noScroll is set,
		// so no drag state builds up.
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !noScroll && super.onTouchEvent(ev);
	}
}
