/*
 * Wraps another ListAdapter so each row becomes a SwipeMenuLayout around the wrapped adapter's
 * view, with the menu filled by the list's SwipeMenuCreator. All other calls, observers included,
 * pass straight through to the wrapped adapter.
 */
package com.example.mylistview.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装调用方的适配器：每一行包进 SwipeMenuLayout，菜单由列表的 SwipeMenuCreator 创建
 */
public class SwipeMenuAdapter implements WrapperListAdapter {
	private final ListAdapter mAdapter;
	private final MyListView mListView;

	public SwipeMenuAdapter(ListAdapter adapter, MyListView listView) {
		mAdapter = adapter;
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the list recycles only views this adapter returned.
		SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
		if (layout == null) {
			// The menu is built once per new layout and the creator gets no position, so a
			// recycled row keeps its first menu.
			SwipeMenu menu = new SwipeMenu();
			if (mListView.getMenuCreator() != null) {
				mListView.getMenuCreator().create(menu);
			}
			layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu, mListView);
		} else {
			// Closes a recycled row at once so a menu left open does not show at its new position.
			layout.reset();
			// The old content view is offered for reuse, and it is swapped only if the wrapped
			// adapter returns a different view.
			View content = mAdapter.getView(position, layout.getContentView(), parent);
			if (content != layout.getContentView()) {
				layout.setContentView(content);
			}
		}
		layout.setPosition(position);
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return mAdapter;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mAdapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mAdapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mAdapter.unregisterDataSetObserver(observer);
	}
}
