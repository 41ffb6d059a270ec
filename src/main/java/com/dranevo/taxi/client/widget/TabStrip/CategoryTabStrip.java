/*
 * Horizontally scrolling container for category tabs. It adds only a nested listener type, whose
 * three callbacks carry the scroll state, the scroll progress and the selected position.
 */
package com.dranevo.taxi.client.widget.TabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 分类标签条；页面切换回调与 ViewPager 的相同
 */
public class CategoryTabStrip extends HorizontalScrollView {

	public interface OnTabStripPageChangeListener {
		void onPageScrollStateChanged(int state);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
