/*
 * Stores cancellation reasons in table_cancel, one row per onWrite call with order_id and
 * cancel_reason, and reads a reason back by order id. Opening the database uses the same helper
 * fallback as the order tables: the uid-specific DBHelper first, then the null-uid one if that is
 * null or fails.
 */
package com.dranevo.taxi.client.DB.MyOrder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class OrderCencelDB implements DBcolumns {
	private DBHelper helper;

	public OrderCencelDB() {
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
	 * Returns all reasons with the highest _id first; the caller must close the cursor.
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_cancel", null, null, null, null,
				null, "_id desc");
		return cursor;
	}

	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_cancel", null, "order_id=?",
				new String[] { String.valueOf(order_id) }, null, null, "_id desc ");
		return cursor;
	}

	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_cancel", null, null);
		SQLdb.close();
	}

	/**
	 * Deletes by the _id row key, not by order_id, so the caller needs the row id from a cursor.
	 */
	public void onDelete(String rowId) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereArgs = { String.valueOf(rowId) };
		SQLdb.delete("table_cancel", "_id=?", whereArgs);
		SQLdb.close();
	}

	/**
	 * Inserts without checking for an existing row, so one order can hold several reasons.
	 */
	public void onWrite(String order_id, String reason) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("order_id", order_id);
		values.put("cancel_reason", reason);
		SQLdb.insert("table_cancel", "_id", values);
		SQLdb.close();
	}

	/**
	 * Returns "" when no row matches. With several rows the loop keeps the last one in _id desc
	 * order, the one with the lowest _id. Closes the cursor but, unlike the order readers, does
	 * not call onColse.
	 */
	public String onGetReason(String order_id) {
		String reason = "";
		Cursor c = onQuery(order_id);
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				reason = map.get("cancel_reason");
			} while (c.moveToNext());
		}
		c.close();
		return reason;
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
