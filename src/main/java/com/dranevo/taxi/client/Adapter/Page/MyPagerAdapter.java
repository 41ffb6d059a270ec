/*
 * Serves a list of prebuilt views as ViewPager pages. instantiateItem attaches the view at a
 * position and returns that same view as the page key. That makes isViewFromObject an identity
 * check and lets destroyItem detach the view by casting the key.
 */
package com.dranevo.taxi.client.Adapter.Page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以现成的 View 作为页面的 ViewPager 适配器。
 */
public class MyPagerAdapter extends PagerAdapter {

	private ArrayList<View> list;

	public MyPagerAdapter(ArrayList<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 列表重新填充后，已不在列表中的页面会被移除
		int index = list.indexOf(object);
		// A page still in the list reports its new index. So after the list is refilled and the
		// pager notified, kept pages move to their new positions.
		return index < 0 ? POSITION_NONE : index;
	}
}
