/*
 * Lists the user's saved addresses and lets them add, edit and delete them. initView builds the
 * in-memory list, its adapter and the AddressDB helper. initData loads every row and sets up a
 * swipe menu whose one button deletes a row. The title's right button opens EditAddressActivity to
 * add an address, and a row tap opens it to replace that row; onActivityResult then writes or
 * updates the database and reloads the list. List changes go through notifyDataSetChanged, which
 * also shows the no-data layout when the list is empty.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.AddressAdapter;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址
 * 
 * */
public class AddressActivity extends BaseBBXActivity implements
		android.widget.AdapterView.OnItemClickListener {

	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	private AddressAdapter mAddressAdapter;
	private AddressDB db_address;
	/**
	 * Row id remembered by onItemClick and used by onUpdate, so an edit result applies to the last
	 * tapped row.
	 */
	private String address_id;
	/**
	 * Handler on the main thread, used only to close the swipe menu shortly after a delete.
	 */
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.address);
		super.onCreate(savedInstanceState);
		setTitle(true, "常用地址", -1, "新增");
	}

	/**
	 * Replaces the whole list with what AddressDB.readAllDB returns for these arguments, then
	 * refreshes the adapter and the empty view.
	 */
	public void readAllDB() {
		list.clear();
		list.addAll(db_address.readAllDB(this, "1", ""));
		notifyDataSetChanged(mAddressAdapter);
	}

	/**
	 * Inserts the record readADB returns at position 0, refreshes the view, and closes the helper
	 * afterwards.
	 */
	public void readADB() {
		list.add(0, db_address.readADB());
		notifyDataSetChanged(mAddressAdapter);
		db_address.onColse();
	}

	public void onWriteDB(String address_name, String address_city,
			String address_address, String address_longitude,
			String address_latitude) {
		// When the collection is full nothing is written; the COLLECTFULL message makes mHandler
		// show the limit count_collect instead.
		if (db_address.isCollectCountFull(this)) {
			mHandler.sendEmptyMessage(COLLECTFULL);
		} else {
			// Coordinates arrive as strings and are parsed back to doubles, e.g. "87.6" becomes
			// 87.6. onActivityResult only passes the String.valueOf of a double, so the parse gets
			// a numeric string.
			db_address.onWrite(address_name, address_city, address_address,
					Double.parseDouble(address_longitude),
					Double.parseDouble(address_latitude), "1");
			readAllDB();
		}
	}

	public void onUpdate(String address_name, String address_city,
			String address_address, String address_longitude,
			String address_latitude) {
		
		// Targets address_id from the last onItemClick and passes the same "1" that onWrite and
		// readAllDB use.
		db_address.onUpdate(address_id, address_name, address_city, address_address, address_longitude, address_latitude, "1");
		readAllDB();
	}

	public void clearDB(String rowId) {
		// Removes only the database row; the caller drops the list entry and refreshes the view
		// itself.
		db_address.onDelete(rowId);
	}

	@Override
	public void initswipe() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(
						R.color.red));
				openItem.setWidth(dp2px(65));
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
				switch (index) {
				case 0:
					// The row is deleted by the address_id read from this list entry, so the
					// delete must come before list.remove at the same position.
					clearDB(list.get(position).get("address_id"));
					list.remove(position);
					notifyDataSetChanged(mAddressAdapter);
					Toast.makeText(AddressActivity.this, "删除成功",
							Toast.LENGTH_SHORT).show();
					// Closes the open swipe menu 200 ms after the delete instead of at once.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mMyListView.closeMenu();
							
						}
					},200);
					break;
				}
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
		// applyDimension scales by display density and the cast drops any fraction, e.g. 65 dp at
		// density 2.0 gives 130 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// requestCode is an inherited field, the same value onActivityResult compares against
			// to recognise an add.
			startActivityForResult(new Intent(AddressActivity.this,
					EditAddressActivity.class).putExtra("extra_editaddress", 5),
					requestCode);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	/**
	 * The msg.what value mHandler handles; 0 is its only case.
	 */
	public final int COLLECTFULL = 0;
	List<Map<String, String>> list;

	protected void initView() {
		handler=new Handler();
		db_address = new AddressDB();
		list = new ArrayList<Map<String, String>>();
		mAddressAdapter = new AddressAdapter(AddressActivity.this, list);
		mMyListView.setAdapter(mAddressAdapter);
		mMyListView.setOnItemClickListener(this);
	}

	protected void initData() {
		readAllDB();
		initswipe();
	}

	@Override
	protected void desotryItems() {

	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECTFULL:
				// context is an inherited field; the number shown is AddressDB's count_collect.
				Toast.makeText(
						context,
						"最多保存" + db_address.count_collect + "个常用地址",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code tells add from edit: requestCode leads to onWriteDB and requestCode2 to
		// onUpdate, and both also require the inherited resultCode. Missing coordinate extras
		// default to 0 and become "0.0".
		if(requestCode==this.requestCode&&resultCode==this.resultCode){
			if (data != null) {
				String address_name = data.getStringExtra("address_name");
				String address_city = data.getStringExtra("address_city");
				String address_address = data
						.getStringExtra("address_address");
				String address_longitude = String.valueOf(data.getDoubleExtra(
						"address_longitude", 0));
				String address_latitude = String.valueOf(data.getDoubleExtra(
						"address_latitude", 0));
				onWriteDB(address_name, address_city, address_address,
						address_longitude, address_latitude);
			}
		} else if(requestCode==requestCode2&&resultCode==this.resultCode) {
			if (data != null) {
				String address_name = data.getStringExtra("address_name");
				String address_city = data.getStringExtra("address_city");
				String address_address = data
						.getStringExtra("address_address");
				String address_longitude = String.valueOf(data.getDoubleExtra(
						"address_longitude", 0));
				String address_latitude = String.valueOf(data.getDoubleExtra(
						"address_latitude", 0));
				onUpdate(address_name, address_city, address_address,
						address_longitude, address_latitude);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void notifyDataSetChanged(BaseAdapter ba) {
		ba.notifyDataSetChanged();
		onisShowNodata(ba);
	}

	/**
	 * Shows the no-data layout when the adapter has 0 items, and hides it otherwise with GONE, so
	 * it takes no space.
	 */
	public void onisShowNodata(BaseAdapter ba) {
		if (ba.getCount() == 0) {
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			layout_nodata.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembers this row's id before opening the editor, so the returned result updates this
		// row rather than adding a new one.
		address_id = list.get(position).get("address_id");
		startActivityForResult(new Intent(AddressActivity.this,
				EditAddressActivity.class).putExtra("extra_editaddress", 5),
				requestCode2);
	}

}
