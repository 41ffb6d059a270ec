/*
 * Shows fee-breakdown rows as a name line and an amount line, both built from each row's string
 * map. The name is paydetail_name followed by the optional marks. The amount is paydetail_money
 * run through the orderlist_price string format, with a leading minus added when the row's type is
 * "0".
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
 * 费用明细列表。paydetail_type："1" 总费用，"2" 调度费，"0" 优惠（金额前加“-”）；
 * paydetail_mark / paydetail_mark2 跟在名称后面。
 */
public class PayDetailsAdapter extends BaseAdapter {

	/**
	 * Kept only so getView can resolve the price format string.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> list;

	public PayDetailsAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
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
			convertView = mInflater.inflate(R.layout.item_paydetailsadapter, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// 费用明细面板的行没有 mark2，也可能没有 mark
		String mark = map.get("paydetail_mark"), mark2 = map.get("paydetail_mark2");
		// Missing marks become empty strings so the word null is not shown. For example, name
		// "Base" with mark "(3km)" and no mark2 gives "Base(3km)".
		holder.tv_name.setText(map.get("paydetail_name") + (mark == null ? "" : mark) + (mark2 == null ? "" : mark2));
		String money = context.getString(R.string.orderlist_price, map.get("paydetail_money"));
		// For type "0" the amount is formatted first and then prefixed with "-". Types "1", "2"
		// and any other value, including a missing type, show the formatted amount unchanged.
		holder.tv_money.setText("0".equals(map.get("paydetail_type")) ? "-" + money : money);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_money;
	}
}
