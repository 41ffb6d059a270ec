/*
 * Adapts a list of string maps to ListView rows, reading the address_name and address_address
 * keys. Rows are recycled through a ViewHolder stored in each view's tag, so findViewById runs
 * only when a row is first inflated. The list is kept by reference, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.dranevo.taxi.client.Adapter;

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
 * 常用地址列表：每行是 AddressDB 读出的一条记录（按列名取值），显示名称和详细地址。
 */
public class AddressAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> list;

	public AddressAdapter(Context context, List<Map<String, String>> list) {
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
		// The position serves as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_addressadapter, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_title);
			holder.tv_address = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map without the key gets null here, and the TextView then shows empty text.
		holder.tv_name.setText(list.get(position).get("address_name"));
		holder.tv_address.setText(list.get(position).get("address_address"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_address;
	}
}
