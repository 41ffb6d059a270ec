/*
 * Binds flight detail rows, each a string map, to three text views filled from the city, date and
 * time keys. New rows are inflated once, with their views cached in a holder kept in the view tag.
 * Recycled rows reuse that holder, so each bind only resets the three texts.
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
import java.util.Map;

/**
 * 航班详情列表，每行显示 city（起降城市）、date、time。
 */
public class FlightDetaileAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> list;

	public FlightDetaileAdapter(Context context, List<Map<String, String>> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_flightdetaileadapter, null);
			holder = new ViewHolder();
			holder.tv_city = (TextView) convertView.findViewById(R.id.item_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing key yields null, which TextView.setText shows as empty text.
		holder.tv_city.setText(list.get(position).get("city"));
		holder.tv_date.setText(list.get(position).get("date"));
		holder.tv_time.setText(list.get(position).get("time"));
		return convertView;
	}

	/**
	 * Holds the three child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_city;
		TextView tv_date;
		TextView tv_time;
	}
}
