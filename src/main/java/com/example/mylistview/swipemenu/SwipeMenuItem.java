/*
 * Settable values for one menu button, read when a row layout builds its TextView: background
 * colour, title text, size and colour, and width in pixels, which the row also sums into its menu
 * width. The Context argument is not stored.
 */
package com.example.mylistview.swipemenu;

import android.content.Context;

/**
 * 侧滑菜单项：背景色、宽度（px）、标题文字/大小（sp）/颜色
 */
public class SwipeMenuItem {
	private int mBackgroundColor;
	private int mWidth;
	private String mTitle;
	private int mTitleSize;
	private int mTitleColor;

	public SwipeMenuItem(Context context) {
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}
}
