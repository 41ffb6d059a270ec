/*
 * Opens the SQLite file at the given path read-only and exposes the handle. Opening throws if no
 * database can be opened at that path.
 */
package com.dranevo.taxi.client.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 城市数据库：打开从 assets 复制出来的 city.db（只读）。
 */
public class CityDB {

	public SQLiteDatabase db;

	public CityDB(Context context, String path) {
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}
}
