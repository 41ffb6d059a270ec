/*
 * Lists flight-number strings as single-text rows and reuses row views the list hands back. There
 * is no holder, so the title view is looked up again on every bind, including for recycled rows.
 */
package com.dranevo.taxi.client.Adapter.Plane;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevo.taxi.client.xinjiang.R;

import java.util.List;

/**
 * 航班号列表。
 */
public class FlightNumberAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> list;

	public FlightNumberAdapter(Context context, List<String> list) {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_flightnumberadapter, null);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(list.get(position));
		return convertView;
	}
}
