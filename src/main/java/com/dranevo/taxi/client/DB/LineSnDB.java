/*
 * Keeps a second city table, table_linesn, which stores JSON per city name without the incity
 * flag, and turns it into Cities objects. Queries order by _id descending. The read methods walk
 * the cursor into a column map, parse json with JsonBuild, then close the cursor and the database.
 * Writes and deletes open and close the database on each call.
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

/**数据库操作
 */

public class LineSnDB implements DBcolumns {
	private DBHelper helper;

	public LineSnDB() {

		MyApplication mApp = MyApplication.getInstance();

		helper = DBHelper.getInstance(mApp.getApplicationContext(), null);

	}

	/**
	 * 获取只读数据库实例
	 * 
	 * @return SQLiteDatabase实例
	 */
	public SQLiteDatabase onOpenRead() {
		if (helper == null) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
		}
		SQLiteDatabase SQLdb = null;
		try {
			// A failed open fetches a fresh helper and retries once; a second failure propagates.
			SQLdb = helper.getReadableDatabase();
		} catch (Exception e) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
			SQLdb = helper.getReadableDatabase();
		}
		return SQLdb;
	}

	/**
	 * 获取可读可写数据库实例
	 * 
	 * @return SQLiteDatabase实例
	 */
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
	 * 查询所有数据
	 * 
	 * @return 查询到的Cursor指针
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_linesn", null, null, null, null,
				null, "_id desc");
		return cursor;
	}

	/**
	 * 按城市名查询数据
	 * 
	 * @param cn_name
	 *            城市名
	 * @return 成功返回Cursor指针
	 */
	public Cursor onQuery(String cn_name) {
		SQLiteDatabase SQLdb = onOpenRead();
		// Newest rows come first because of the descending _id order.
		Cursor cursor = SQLdb.query("table_linesn", null, "cn_name=?",
				new String[] { String.valueOf(cn_name) }, null, null, "_id desc");
		return cursor;
	}

	/**
	 * @param cn_name 搜索的关键字
	 */
	public ArrayList<To_Cities> readToCityDB(String cn_name) {
		Cursor c = onQuery(cn_name);
		c.moveToFirst();
		Cities city = null;
		// Guards the do-while against an empty cursor.
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				// city is reassigned for each row, and with the descending order the last row read
				// has the lowest _id, so the oldest row for cn_name decides the result. For
				// example, with rows _id 3 and 7 for the same name, 7 is parsed first and then 3
				// replaces it.
				city = (Cities) new JsonBuild().getData(Cities.class,
						map.get("json"));
			} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
		}
		c.close();
		onColse();
		// Returns null when no row matches cn_name. There is no catch here, unlike in LineDB, so a
		// failure while reading or parsing reaches the caller.
		return city == null ? null : city.getTo_CityList();
	}

	/**
	 * 遍历数据库
	 * 
	 * @return 返回Cities对象集合
	 */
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
				// One entry per row, newest first.
				citys.add(city);
			} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
		}
		c.close();
		onColse();
		return citys;
	}

	/**
	 * 删除所有数据
	 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_linesn", null, null);
		SQLdb.close();
	}

	/**
	 * 删除单条数据
	 * 
	 * @param cn_name
	 *            所删除数据所对应的城市名
	 */
	public void onDelete(String cn_name) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereValue = { String.valueOf(cn_name) };
		SQLdb.delete("table_linesn", "cn_name=?", whereValue);
		SQLdb.close();
	}

	/**
	 * 写入数据
	 * 
	 * @param _name
	 *            首字母
	 * @param cn_name
	 *            城市名
	 * @param json
	 *            城市信息（Json）
	 */
	public void onWrite(String _name, String cn_name, String json) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("_name", _name);
		values.put("cn_name", cn_name);
		values.put("json", json);
		// Each call adds a row, so writing the same cn_name twice leaves two rows, and
		// readToCityDB then takes the older one.
		SQLdb.insert("table_linesn", "_id", values);
		SQLdb.close();
	}

	/**
	 * 关闭数据库
	 */
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
