/*
 * Keeps unfinished orders in table_ordering with the same row layout as the finished-order table:
 * order_id, order_status and the MyOrderList as JSON. The list queries keep only rows whose status
 * is 24, 21 or at most 10, and onReadDB_ing(int, boolean) reorders the result around status 10. A
 * lookup by id that finds nothing falls back to MyOrderDB, so it can return a finished order.
 * onWriteDB_ing(ArrayList, Handler) replaces the whole table on a background thread.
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

/**未完成的订单*/
public class MyOrderingDB implements DBcolumns {
	private DBHelper helper;
	/**
	 * Static, so shared by every instance. It is set to false while the batch rewrite in
	 * onWriteDB_ing runs and back to true when it finishes, and it stays false if the rewrite
	 * throws.
	 */
	public static boolean isRead = true;
	public MyOrderingDB() {
		MyApplication application = MyApplication.getInstance();
		helper = DBHelper.getInstance(application.getApplicationContext(),
				application.getUid());
	}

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

	/**
	 * Any exception from the query is swallowed and null is returned, so callers must check for
	 * null; the other onQuery overloads do the same.
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = null;
		try {
			cursor = SQLdb.query("table_ordering", null,
					"order_status=24 or order_status=21 or order_status=10 or order_status <= 10",
					null, null, null, "_id desc");
		} catch (Exception e) {
		}

		return cursor;
	}

	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = null;
		try {
			cursor = SQLdb.query("table_ordering", null, "order_id=?",
					new String[] { String.valueOf(order_id) }, null, null, "_id desc ");
		} catch (Exception e) {
		}

		return cursor;
	}

	public Cursor onQuery(int id, int count) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = null;
		try {
			if ((id) == -1) {
				cursor = SQLdb
						.query("table_ordering",
								null,
								"order_status=24 or order_status=21 or order_status=10 or order_status <= 10",
								null, null, null, "_id desc " + " LIMIT "
										+ 0 + "," + count);
			} else {
				// Pages past a given order by taking rows with order_id below id. Unlike the
				// first-page branch, this condition has no status 24 clause, so status 24 rows
				// appear only on the first page.
				cursor = SQLdb
						.query("table_ordering",
								null,
								"order_id<" + id
										+ " and (order_status=21 or order_status=10 or order_status <= 10 )",
								null, null, null, "_id desc " + " LIMIT "
										+ count);
			}
		} catch (Exception e) {
		}

		return cursor;
	}

	/**
	 * Leaves the database open after deleting, as onWrite also does; the batch rewrite calls both
	 * in sequence.
	 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_ordering", null, null);
	}

	public void onDelete(Context context, String order_id) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereArgs = { String.valueOf(order_id) };
		SQLdb.delete("table_ordering", "order_id=?", whereArgs);
		SQLdb.close();
	}

	/**
	 * Needs a non-null order_id. The lookup may fall back to the finished-order table, and in that
	 * case no table_ordering row matches and the update changes nothing.
	 */
	public void onUpdate(String myorder_id, int myorder_order_status) {
		MyOrderList mMyOrderList = onReadDB_ing(myorder_id);
		mMyOrderList.setOrder_status(myorder_order_status);
		onUpdate(myorder_id, mMyOrderList);
	}

	public void onUpdate(String myorder_id, int order_status,
			String driver_id, String driver_name, String car_NO,
			String driver_phone, double driver_star) {
		MyOrderList mMyOrderList = onReadDB_ing(myorder_id);
		mMyOrderList.setOrder_status(order_status);
		mMyOrderList.setDriver_id(driver_id);
		mMyOrderList.setDriver_name(driver_name);
		mMyOrderList.setCar_NO(car_NO);
		mMyOrderList.setDriver_phone(driver_phone);
		mMyOrderList.setDriver_star(driver_star);
		onUpdate(myorder_id, mMyOrderList);
	}

	public void onUpdate(String order_id, MyOrderList mMyOrderList) {
		String json = new JsonBuild().setModel(mMyOrderList)
				.getJsonString(false);
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_status", mMyOrderList.getOrder_status());
		cv.put("order_json", json);
		SQLdb.update("table_ordering", cv, "order_id=?",
				new String[] { String.valueOf(order_id) });
		SQLdb.close();
	}

	public void onWrite(String order_id, int status, String json) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("order_id", order_id);
		values.put("order_status", status);
		values.put("order_json", json);
		SQLdb.insert("table_ordering", "_id", values);
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

	/**
	 * Synchronized on this instance only, so two MyOrderingDB objects can still read at the same
	 * time. Returns null if the query failed.
	 */
	public synchronized ArrayList<MyOrderList> onReadDB_ing(int num,boolean notOffCar) {
		ArrayList<MyOrderList> list_ing = new ArrayList<MyOrderList>();
		Cursor c = onQuery(-1, num);
		if (c == null) {
			return null;
		}
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				MyOrderList mMyOrderList = (MyOrderList) new JsonBuild()
						.getData(MyOrderList.class, map.get("order_json"));
				list_ing.add(mMyOrderList);
			} while (c.moveToNext());
		}
		c.close();
		onColse();
		// With notOffCar false, status 10 orders come first and then the rest, each group keeping
		// its _id desc order; with notOffCar true, status 10 orders are dropped. Statuses [21, 10,
		// 5, 10] give [10, 10, 21, 5] or [21, 5].
		ArrayList<MyOrderList> list_sort = new ArrayList<MyOrderList>();
		if (!notOffCar) {
			for (int i = 0; i < list_ing.size(); i++) {
				if (list_ing.get(i).getOrder_status() == 10) {
					list_sort.add(list_ing.get(i));
				}
			}
		}
		
		for (int i = 0; i < list_ing.size(); i++) {
			if (list_ing.get(i).getOrder_status() != 10) {
				list_sort.add(list_ing.get(i));
			}
		}
		return list_sort;
	}

	public MyOrderList onReadDB_ing(String order_id) {
		MyOrderList mMyOrderList = null;
		if (order_id == null) {
			return null;
		}
		Cursor c = onQuery(order_id);
		if (c == null) {
			return null;
		}
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				mMyOrderList = (MyOrderList) new JsonBuild().getData(
						MyOrderList.class, map.get("order_json"));
			} while (c.moveToNext());
		}
		c.close();
		onColse();
		// Nothing was found here, so the order is read from MyOrderDB instead, which returns a
		// blank MyOrderList when it has no row either.
		if (mMyOrderList == null) {
			MyOrderDB db_myorder = new MyOrderDB();
			mMyOrderList = db_myorder.onReadDB(order_id);
		}
		return mMyOrderList;
	}
	
	public void onWriteDB_ing(MyOrderList mMyOrderList) {
		if (mMyOrderList != null) {
			String order_id = mMyOrderList.getOrder_id();
			int status = mMyOrderList.getOrder_status();
			String json = new JsonBuild().setModel(mMyOrderList).getJsonString(false);
			onWrite(order_id, status, json);
		}
	}
	
	
	/**
	 * Deletes every row, then inserts the list from its end so index 0 gets the highest _id and
	 * comes first in _id desc queries; null entries are skipped.
	 */
	public void onWriteDB_ing(final ArrayList<MyOrderList> list,final Handler mHandler) {
		
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				isRead = false;
				onDelete();
				for (int i = list.size() - 1; i >= 0; i--) {
					MyOrderList mMyOrderList = list.get(i);
					if (mMyOrderList != null) {
						String order_id = mMyOrderList.getOrder_id();
						int status = mMyOrderList.getOrder_status();
						String json = new JsonBuild().setModel(mMyOrderList)
								.getJsonString(false);
						onWrite(order_id, status, json);
					}
				}
				isRead = true;
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if (mHandler != null) {
					// 通知未完成订单已写入
					mHandler.sendEmptyMessage(2000);
				}	
				super.onPostExecute(result);
			}

		}.execute();
	}
}
