package com.dranevo.taxi.client.Adapter.City;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择列表，按 MyApplication 整理好的分组显示：sections 为分组名（首字母、"#"、
 * open_title 或 Location_title），map 为每组的城市，positions 为每组第一项在列表中的位置。
 * 每组第一项上方显示分组名。
 */
public class CityAdapter extends BaseAdapter {

	/** 不按首字母分组时的分组名 */
	public static String open_title = "已开通城市";
	/** 定位城市分组名，总在第一组 */
	public static String Location_title = "定位城市";

	private LayoutInflater mInflater;
	private List<String> sections;
	private Map<String, List<City>> map;
	private List<Integer> positions;

	/** 分组数据复制一份：MyApplication 在后台线程原地重建分组，列表显示中的内容不能跟着变 */
	public CityAdapter(Context context, List<String> sections, Map<String, List<City>> map, List<Integer> positions) {
		this.mInflater = LayoutInflater.from(context);
		this.sections = new ArrayList<String>(sections);
		this.map = new HashMap<String, List<City>>();
		for (String section : this.sections) {
			this.map.put(section, new ArrayList<City>(map.get(section)));
		}
		this.positions = new ArrayList<Integer>(positions);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (String section : sections) {
			count += map.get(section).size();
		}
		return count;
	}

	/**
	 * 位置所在分组的下标
	 */
	public int getSectionForPosition(int position) {
		int section = 0;
		while (section + 1 < positions.size() && positions.get(section + 1) <= position) {
			section++;
		}
		return section;
	}

	@Override
	public City getItem(int position) {
		int section = getSectionForPosition(position);
		return map.get(sections.get(section)).get(position - positions.get(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cityadapter, null);
			holder = new ViewHolder();
			holder.tv_section = (TextView) convertView.findViewById(R.id.item_title);
			holder.tv_city = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		if (positions.get(section) == position) {
			holder.tv_section.setVisibility(View.VISIBLE);
			holder.tv_section.setText(sections.get(section).toUpperCase());
		} else {
			holder.tv_section.setVisibility(View.GONE);
		}
		holder.tv_city.setText(getItem(position).getCity());
		return convertView;
	}

	class ViewHolder {
		TextView tv_section;
		TextView tv_city;
	}
}
