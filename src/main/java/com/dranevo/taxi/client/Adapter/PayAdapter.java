/*
 * Shows payment options as rows of a name and a check box, one string map per row. isEnabled reads
 * each row's AVAILABLE entry. getView uses that result to block clicks on the row and to grey out
 * its text and box. Check state comes from isSelected, which starts with position 0 marked and is
 * otherwise managed by callers.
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
 * 支付方式列表。每行是一个 Map：TYPE 支付方式，TEXT 名称，DISCOUNT 立减金额，
 * AVAILABLE 为 "false" 时该方式不可选。isSelected 记录选中的方式，默认第一种。
 */
public class PayAdapter extends BaseAdapter {

	/**
	 * Keys into each row map. Within this adapter only TEXT, read in getView, and AVAILABLE, read
	 * in isEnabled, are used.
	 */
	public static String TYPE = "type";
	public static String TEXT = "text";
	public static String DISCOUNT = "discount";
	public static String AVAILABLE = "available";

	public static String TYPE_ALIPAY = "alipay";
	public static String TYPE_WEIXIN = "weixin";
	public static String TYPE_LINE = "line";
	public static String TYPE_YINLIAN = "yinlian";

	private LayoutInflater mInflater;
	private List<Map<String, String>> list;
	public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public PayAdapter(Context context, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		// Position 0 is preselected whatever its AVAILABLE value is. A caller that moves the
		// choice must also clear this entry.
		isSelected.put(0, true);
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
	public boolean isEnabled(int position) {
		// Anything other than exactly "false" counts as available. For example, "FALSE", "0" or a
		// missing key all leave the row enabled.
		return !"false".equals(list.get(position).get(AVAILABLE));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_payadapter, null);
			holder = new ViewHolder();
			holder.tv_pay = (TextView) convertView.findViewById(R.id.item_title);
			holder.cb_pay = (CheckBox) convertView.findViewById(R.id.cb_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_pay.setText(list.get(position).get(TEXT));
		// The enabled state is reapplied on every bind because a recycled row may last have shown
		// a disabled option.
		holder.tv_pay.setEnabled(isEnabled(position));
		holder.cb_pay.setEnabled(isEnabled(position));
		holder.cb_pay.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_pay;
		public CheckBox cb_pay;
	}
}
