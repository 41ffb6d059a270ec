/*
 * Resolves an array of drawable resource IDs into drawables once, at construction. Each index is
 * then paired with a text color from an array supplied separately through setTextColor.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * GBSlideBar 的数据：每一项的图标（一般是 selector，按选中状态切换）和文字颜色，顺序即下标。
 */
public class SlideAdapter {

	private Drawable[] items;
	private int[] textColors;

	public SlideAdapter(Resources resources, int[] drawableIds) {
		items = new Drawable[drawableIds.length];
		for (int i = 0; i < drawableIds.length; i++) {
			items[i] = resources.getDrawable(drawableIds[i]);
		}
	}

	/**
	 * Must be called before getTextColor, and the array needs at least getCount entries. Until
	 * then the color lookup has no array to read from.
	 */
	public void setTextColor(int[] colors) {
		this.textColors = colors;
	}

	public int getCount() {
		return items.length;
	}

	public Drawable getItem(int position) {
		return items[position];
	}

	public int getTextColor(int position) {
		return textColors[position];
	}
}
