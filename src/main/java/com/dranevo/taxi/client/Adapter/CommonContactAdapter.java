package com.dranevo.taxi.client.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.List;
import java.util.Map;

//常用联系人
public class CommonContactAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private ContactPersonActivity main;

	public CommonContactAdapter(ContactPersonActivity context, List<Map<String, String>> list) {
		this.list = list;
		this.main = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Map<String, String> getItem(int position) {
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
			convertView = LayoutInflater.from(main).inflate(R.layout.listitem_commoncontact, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.telephone = (TextView) convertView.findViewById(R.id.telephone);
			holder.cb_collection = (CheckBox) convertView.findViewById(R.id.cb_collection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, String> item = list.get(position);
		holder.name.setText(item.get("contacts_name"));
		holder.telephone.setText(item.get("contacts_tel"));
		holder.cb_collection.setChecked("1".equals(item.get("contacts_collection")));
		holder.cb_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isCheck) {
				// 只处理用户点击，复用行时的 setChecked 不写库
				if (v.isPressed())
					main.onUpdate(item.get("contacts_id"), item.get("contacts_name"), item.get("contacts_tel"), isCheck ? "1" : "0");
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView telephone;
		CheckBox cb_collection;
	}
}
