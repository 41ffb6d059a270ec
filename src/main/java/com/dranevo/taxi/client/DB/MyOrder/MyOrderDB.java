/*
 * Keeps finished orders in table_order, each row holding order_id, order_status and the whole
 * MyOrderList serialized to JSON by JsonBuild; reads parse the order_json column back into
 * MyOrderList objects. The status and driver updates are read-modify-write: they load the stored
 * order with onReadDB, change fields, then rewrite status and JSON through onUpdate(String,
 * MyOrderList). Read methods close their cursor and then call onColse to close the database.
 */
package com.dranevo.taxi.client.DB.MyOrder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已完成的订单
 */
public class MyOrderDB implements DBcolumns {
	private DBHelper helper;
	
	public MyOrderDB() {
		MyApplication application = MyApplication.getInstance();
		helper = DBHelper.getInstance(application.getApplicationContext(),
				application.getUid());
	}

	/**
	 * The helper starts as the one for the uid from MyApplication. If it is null, or
	 * getReadableDatabase throws, it is swapped for the one obtained with a null uid and the open
	 * is tried once more; an exception from that retry reaches the caller. onOpenWrite does the
	 * same.
	 */
	public SQLiteDatabase onOpenRead() {
		if (helper == null) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
		}
		SQLiteDatabase SQLdb = null;
		try {
			SQLdb = helper.getReadableDatabase();
		} catch (Exception e) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
			SQLdb = helper.getReadableDatabase();
		}
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		if (helper == null) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
		}
		SQLiteDatabase SQLdb = null;
		try {
			SQLdb = helper.getReadableDatabase();
		} catch (Exception e) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
			SQLdb = helper.getReadableDatabase();
		}
		return SQLdb;
	}

	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_order", null, null, null, null,
				null, "_id desc ");
		return cursor;
	}

	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_order", null, "order_id=?",
				new String[] { String.valueOf(order_id) }, null, null, "_id desc ");
		return cursor;
	}

	/**
	 * With id -1 the order clause becomes "_id desc  LIMIT 0,count", so count 10 gives the ten
	 * newest rows. Any other id adds the condition order_id<id and takes up to count rows.
	 */
	public Cursor onQuery(int id, int count) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor;
		if ((id) == -1) {
			cursor = SQLdb.query("table_order", null, null, null, null, null,
					"_id desc " + " LIMIT " + 0 + "," + count);
		} else {
			cursor = SQLdb.query("table_order", null, "order_id<" + id, null,
					null, null, "_id desc " + " LIMIT " + count);
		}
		return cursor;
	}

	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_order", null, null);
		SQLdb.close();
	}

	public void onDelete(Context context, String order_id) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereArgs = { String.valueOf(order_id) };
		SQLdb.delete("table_order", "order_id=?", whereArgs);
		SQLdb.close();
	}

	public void onUpdate(MyOrderList mMyOrderList) {
		onUpdate(mMyOrderList.getOrder_id(), mMyOrderList);
	}

	/**
	 * order_id must be non-null: onReadDB returns null for a null id and the first setter would
	 * then throw. When no row exists, onReadDB yields a blank MyOrderList and the final update
	 * matches no row, so nothing is stored.
	 */
	public void onUpdate(String myorder_id, int order_status,
			String driver_id, String driver_name, String car_NO,
			String driver_phone, double driver_star) {
		MyOrderList mMyOrderList = onReadDB(myorder_id);
		mMyOrderList.setOrder_status(order_status);
		mMyOrderList.setDriver_id(driver_id);
		mMyOrderList.setDriver_name(driver_name);
		mMyOrderList.setCar_NO(car_NO);
		mMyOrderList.setDriver_phone(driver_phone);
		mMyOrderList.setDriver_star(driver_star);
		onUpdate(myorder_id, mMyOrderList);
	}


	public void onUpdate(String myorder_id, int myorder_order_status) {
		MyOrderList mMyOrderList = onReadDB(myorder_id);
		mMyOrderList.setOrder_status(myorder_order_status);
		onUpdate(myorder_id, mMyOrderList);
	}
	
	public void onUpdateValuate(String myorder_id,int valuate_status) {
		MyOrderList mMyOrderList = onReadDB(myorder_id);
		// The status is stored as its decimal string, so 2 becomes "2".
		mMyOrderList.setValuate_status(valuate_status+"");
		onUpdate(myorder_id, mMyOrderList);
	}
	
	/**
	 * Only order_status and order_json are rewritten; order_id and _id stay as they were, and
	 * every row with this order_id is updated.
	 */
	public void onUpdate(String order_id, MyOrderList mMyOrderList) {
		String json = new JsonBuild().setModel(mMyOrderList).getJsonString(false);
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_status", mMyOrderList.getOrder_status());
		cv.put("order_json", json);
		SQLdb.update("table_order", cv, "order_id=?",
				new String[] { String.valueOf(order_id) });
		SQLdb.close();
	}

	public void onWrite(String order_id, int status, String json) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("order_id", order_id);
		values.put("order_status", status);
		values.put("order_json", json);
		SQLdb.insert("table_order", "_id", values);
		SQLdb.close();
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

	public void onWriteDB(MyOrderList mMyOrderList) {
		if (mMyOrderList != null) {
			String order_id = mMyOrderList.getOrder_id();
			int status = mMyOrderList.getOrder_status();
			String json = new JsonBuild().setModel(mMyOrderList).getJsonString(false);
			onWrite(order_id, status, json);
		}
	}
	
	/**
	 * Returns at once and does the work on an AsyncTask thread. With isDelete true the table is
	 * emptied first, so the list replaces the stored orders instead of being appended.
	 */
	public void onWriteDB(final ArrayList<MyOrderList> list,final boolean isDelete,final Handler mHandler) {
		
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				SQLiteDatabase SQLdb = onOpenWrite();
				// Holds an extra reference on the database object for the whole batch and drops it
				// in the finally block even if a delete or insert throws.
				SQLdb.acquireReference();
				try {
					if (isDelete) {
						SQLdb.delete("table_order", null, null);
					}
					// Walking the list from its end means index 0 is inserted last and gets the
					// highest _id, so the _id desc queries return orders in list order; [A, B, C]
					// is inserted as C, B, A.
					for (int i = list.size()-1; i >=0 ; i--) {
						MyOrderList mMyOrderList = list.get(i);
						if (mMyOrderList != null) {
							String order_id = mMyOrderList.getOrder_id();
							int status = mMyOrderList.getOrder_status();
							String json = new JsonBuild().setModel(mMyOrderList).getJsonString(false);
							ContentValues values = new ContentValues();
							values.put("order_id", order_id);
							values.put("order_status", status);
							values.put("order_json", json);
							SQLdb.insert("table_order", "_id", values);
						}
					}
				} finally {
					SQLdb.releaseReference();
				}
				// Sent from the background thread once all rows are written; if the batch throws,
				// no message is sent.
				if (mHandler != null) {
					// 通知历史订单已写入
					mHandler.sendEmptyMessage(1000);
				}				
				return null;
			}
			
		}.execute();
								
	}

	/**按订单号读取历史订单*/
	public MyOrderList onReadDB(String order_id) {
		MyOrderList mMyOrderList;
		if (order_id == null) {
			return null;
		} else {
			mMyOrderList = new MyOrderList();
		}
		// If several rows share the id, the loop keeps the last one in _id desc order, the row
		// with the lowest _id. With no rows the blank MyOrderList created above is returned.
		Cursor c = onQuery(order_id);
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				mMyOrderList = (MyOrderList) new JsonBuild().getData(MyOrderList.class, map.get("order_json"));
			} while (c.moveToNext());
		}
		c.close();
		onColse();
		return mMyOrderList;
	}

	/**
	 * Returns up to num of the newest rows in _id desc order, each parsed from order_json; an
	 * empty table gives an empty list.
	 */
	public ArrayList<MyOrderList> onReadDB(int num) {
		ArrayList<MyOrderList> list_all = new ArrayList<MyOrderList>();
		Cursor c = onQuery(-1, num);
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				MyOrderList mMyOrderList = (MyOrderList) new JsonBuild().getData(MyOrderList.class, map.get("order_json"));
				list_all.add(mMyOrderList);
			} while (c.moveToNext());
		}
		c.close();
		onColse();
		return list_all;
	}

}
