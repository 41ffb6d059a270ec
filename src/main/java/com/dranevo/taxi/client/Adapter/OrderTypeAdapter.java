/*
 * Adapts a list of order-type labels to rows of a text and a check box. getView binds each row
 * from the list and from the public isSelected map, which callers fill before refreshing the list.
 * New rows are inflated once, and their views are cached in a holder kept in the view tag.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranevo.taxi.client.xinjiang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单类型筛选列表（全部/进行中/已完成/已取消），isSelected 记录每行是否选中。
 */
public class OrderTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> list;
	/**
	 * Keyed by row position. A position with no entry, or with a false entry, shows unchecked. The
	 * adapter itself never writes to this map, so callers decide which rows are marked.
	 */
	public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public OrderTypeAdapter(Context context, List<String> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewOrderTypeHolder holder;
		// findViewById runs only when a new row is inflated. Recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ordertypeadapter, null);
			holder = new ViewOrderTypeHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.item_title);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewOrderTypeHolder) convertView.getTag();
		}
		holder.tv_type.setText(list.get(position));
		// Boolean.TRUE.equals handles the null a missing key returns, so unboxing never throws
		// here.
		holder.checkbox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public class ViewOrderTypeHolder {
		public TextView tv_type;
		public CheckBox checkbox;
	}
}
