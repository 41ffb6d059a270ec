/*
 * Caches city route data in table_line, one JSON blob per row keyed by cn_name and an incity flag,
 * and parses those blobs into Cities objects with JsonBuild. The read methods run an onQuery
 * overload, copy each row into a column-name map and parse its json column. They then close the
 * cursor, and close the database through onColse. onWrite adds a row on each call, so a repeated
 * cn_name and incity give several matching rows.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LineDB implements DBcolumns {
	private DBHelper helper;

	public LineDB() {
		// This helper is fetched with a null id, unlike JmsgDB, which passes the user id.
		helper = DBHelper.getInstance(MyApplication.getInstance()
				.getApplicationContext(), null);
	}

	public SQLiteDatabase onOpenRead() {
		if (helper == null) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
		}
		SQLiteDatabase SQLdb = null;
		try {
			// On failure a new helper is fetched and the open is retried once; a second failure
			// propagates.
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

	public Cursor onQuery(String incity) {
		SQLiteDatabase SQLdb = onOpenRead();
		// incity is matched as text, "1" or "0", which is the form the read methods pass.
		Cursor cursor = SQLdb.query("table_line", null, "incity=?",
				new String[] { String.valueOf(incity) }, null, null, "_id ");
		return cursor;
	}

	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_line", null, null, null, null, null,
				"_id ");
		return cursor;
	}

	public Cursor onQuery(String cn_name, String incity) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_line", null,
				"cn_name=? and incity=?", new String[] {
						String.valueOf(cn_name), String.valueOf(incity) },
				null, null, "_id ");
		return cursor;
	}

	public ArrayList<To_Cities> readToCityDB(String cn_name, boolean incity) {
		try {
			// true maps to "1" and false to "0".
			Cursor c = onQuery(cn_name, incity? "1" : "0");
			c.moveToFirst();
			Cities city = null;
			// The count check keeps the do-while from reading an empty cursor, where moveToFirst
			// has found no row.
			if (c.getCount() > 0) {
				do {
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < c.getColumnCount(); i++) {
						map.put(c.getColumnName(i), c.getString(i));
					}
					// Each row with json overwrites city, so with rows in ascending _id the
					// highest matching _id wins. A row with a null json leaves the previous value
					// in place.
					if (map.get("json") != null) {
						city = (Cities) new JsonBuild().getData(Cities.class,
								map.get("json"));
					}
				} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
			}
			c.close();
			onColse();
			// Returns null when no row matched or none had json. Any exception during the read
			// also yields null, and in that case the cursor is not closed here.
			return city == null ? null : city.getTo_CityList();
		} catch (Exception e) {
		}
		return null;
	}

	public ArrayList<Cities> readAllDB(boolean incity) {
		ArrayList<Cities> citys = new ArrayList<Cities>();
		Cursor c = onQuery(incity? "1" : "0");
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				// Every row yields one entry, in ascending _id order, whatever its json holds.
				Cities city = (Cities) new JsonBuild().getData(Cities.class,
						map.get("json"));
				citys.add(city);
			} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
		}
		c.close();
		onColse();
		return citys;
	}

	public ArrayList<Cities> readAllDB() {
		ArrayList<Cities> citys = new ArrayList<Cities>();
		Cursor c = onQuery();
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				Cities city = (Cities) new JsonBuild().getData(Cities.class,
						map.get("json"));
				citys.add(city);
			} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
		}
		c.close();
		onColse();
		return citys;
	}

	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_line", null, null);
		SQLdb.close();
	}

	public void onDelete(String cn_name) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereValue = { String.valueOf(cn_name) };
		SQLdb.delete("table_line", "cn_name=?", whereValue);
		SQLdb.close();
	}

	public void onWrite(String _name, String cn_name, String incity,
			String json) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("_name", _name);
		values.put("cn_name", cn_name);
		values.put("incity", incity);
		values.put("json", json);
		SQLdb.insert("table_line", "_id", values);
		SQLdb.close();
	}

	/**
	 * Called after each read to close the database that the queries opened.
	 */
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

}
