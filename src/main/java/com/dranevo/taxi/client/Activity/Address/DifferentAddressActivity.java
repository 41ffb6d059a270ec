/*
 * Shows a numbered list of pickup, drop-off and phone entries, starting with one row built from
 * the launching intent's extras. A footer row below the list opens AddDifferentAddressActivity.
 * When that screen returns with result code 0 and all eight of its values are non-empty, a new row
 * is appended and the adapter refreshed. The entries live only in this activity's list field.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**不同地点上车下车 */
public class DifferentAddressActivity extends BaseBBXActivity {
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	private DifferentAddressAdapter mDifferentAddressAdapter;
	/**
	 * One list object shared by this activity and its adapter, so rows appended here show after
	 * notifyDataSetChanged. Each map uses the keys setout, destination and tel.
	 */
	private List<Map<String, String>> list;
	private RelativeLayout add;
	private String setout_string,destination_string,telephone_string;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.differentaddress);
		// getStringExtra returns null for a missing key, so the seeded first row may show empty
		// text. Read before super.onCreate, which builds that row in initView.
		setout_string = getIntent().getStringExtra("setout");
		destination_string = getIntent().getStringExtra("destination");
		telephone_string = getIntent().getStringExtra("telephone");
		super.onCreate(savedInstanceState);
		setTitle("不同地点上下车");
		// initswipe uses mMyListView, so it is called only after super.onCreate.
		initswipe();
	}

	@Override
	protected void initView() {
		list = new ArrayList<Map<String, String>>();
		Map<String,String> map=new HashMap<String,String>();
		map.put("setout", setout_string);
		map.put("destination", destination_string);
		map.put("tel", telephone_string);
		list.add(map);
		mDifferentAddressAdapter = new DifferentAddressAdapter(DifferentAddressActivity.this, list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout params on the footer's root from XML are not
		// applied.
		View view = inflater.inflate(R.layout.list_footer, null);
		// Added before setAdapter, which older Android versions require for footers. false makes
		// the footer unselectable as a list item, so the add view inside it handles the tap.
		mMyListView.addFooterView(view, null, false);
		mMyListView.setAdapter(mDifferentAddressAdapter);
		add = (RelativeLayout) view.findViewById(R.id.add);
		add.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void desotryItems() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// RESULT_CODE (0) is passed here as the request code; on return only the result code
			// is checked.
			startActivityForResult(new Intent(DifferentAddressActivity.this, AddDifferentAddressActivity.class), RESULT_CODE);
			break;

		}
	}
	@Override
	public void initswipe() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(R.color.red));
				// 85 dp converted by dp2px, e.g. 170 px at density 2.0.
				openItem.setWidth(dp2px(85));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		mMyListView.setMenuCreator(creator);
		mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});

		mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}

		});
	}

	private int dp2px(int dp) {
		// Same density scaling as in AddressActivity: dp times the display density, truncated to
		// int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Reads the same list object passed to its constructor rather than a copy, so the activity's
	 * appends reach it.
	 */
	class DifferentAddressAdapter extends BaseAdapter {
		private Activity main;
		private List<Map<String, String>> list;

		public DifferentAddressAdapter(Activity context, List<Map<String, String>> list) {
			this.list = list;
			this.main = context;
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
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// Recycled rows reuse the ViewHolder stored in their tag, which skips inflating and
			// the findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(R.layout.listitem_differentaddress, null);
				viewholder = new ViewHolder();
				viewholder.id = (TextView) convertView.findViewById(R.id.id);
				viewholder.setout = (TextView) convertView.findViewById(R.id.setout);
				viewholder.destination = (TextView) convertView.findViewById(R.id.destination);
				viewholder.telephone = (TextView) convertView.findViewById(R.id.telephone);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Labels count from 1: position 0 shows 地址1.
			viewholder.id.setText("地址"+(position+1));
			viewholder.setout.setText(list.get(position).get("setout"));
			viewholder.destination.setText(list.get(position).get("destination"));
			viewholder.telephone.setText(list.get(position).get("tel"));
			return convertView;
		}

		public class ViewHolder {
			TextView id, setout, destination,telephone;
		}
	}
	final static public int RESULT_CODE = 0;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is what AddDifferentAddressActivity's confirm sets. It equals
		// Activity.RESULT_CANCELED, so a cancelled return with no data also lands here and is
		// skipped by the null check.
		switch (resultCode) {
		case 0:
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("tel");
				String setout_longitude = data.getStringExtra("setout_longitude");
				String setouts_latitude = data.getStringExtra("setouts_latitude");
				String setout_address = data.getStringExtra("setout_address");
				String destination_longitude = data.getStringExtra("destination_longitude");
				String destination_latitude = data.getStringExtra("destination_latitude");
				String destination_address = data.getStringExtra("destination_address");
				// 未填写的项为null，跳过
				if (name != null && tel != null && setout_longitude != null
						&& setouts_latitude != null && setout_address != null
						&& destination_longitude != null && destination_latitude != null
						&& destination_address != null
						&&!name.equals("")
						&&!tel.equals("")
						&&!setout_longitude.equals("")
						&&!setouts_latitude.equals("")
						&&!setout_address.equals("")
						&&!destination_longitude.equals("")
						&&!destination_latitude.equals("")
						&&!destination_address.equals("")) {
					// Only the two address names and the phone number go into the row. name and
					// the four coordinate strings are checked but not stored.
					Map<String, String> map = new HashMap<String, String>();
					map.put("setout", setout_address);
					map.put("destination", destination_address);
					map.put("tel", tel);
					list.add(map);
					mDifferentAddressAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
