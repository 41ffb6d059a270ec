/*
 * Stores recommended users (phone, state and head image) in table_recommen and pages them back as
 * Users lists. onWriteDB fans a list out into onWrite calls, one insert each. onReadDB runs the
 * paged onQuery and maps each row into a Users object, filtering by state. The cursor comes from
 * onOpenRead and is closed, together with the database via onColse, after reading.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.Users;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommenDB implements DBcolumns {
	private DBHelper helper;

	public RecommenDB() {
		MyApplication mApp = MyApplication.getInstance();
		// Fetched with the current user's id; the fallbacks in the open methods use a null id
		// instead.
		helper = DBHelper.getInstance(mApp.getApplicationContext(),
				mApp.getUid());
	}

	public SQLiteDatabase onOpenRead() {
		if (helper == null) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
		}
		SQLiteDatabase SQLdb = null;
		try {
			// On failure a fresh helper is fetched and the open is retried once; a second failure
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

	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_recommen", null, null, null, null,
				null, "_id ");
		return cursor;
	}

	public Cursor onQuery(int id, int LIMIT) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor;
		// An id of -1 returns the first LIMIT rows by ascending _id. Otherwise id is the last _id
		// of the previous page and the next LIMIT rows above it follow, still ascending. For
		// example, id=10 and LIMIT=10 gives _id 11–20 when they all exist.
		if (id == -1) {
			cursor = SQLdb.query("table_recommen", null, null, null, null,
					null, "_id  LIMIT 0," + LIMIT);
		} else {
			// The id is bound as a selection argument, while LIMIT is appended to the orderBy
			// text.
			cursor = SQLdb.query("table_recommen", null, "_id>?", new String[] { String.valueOf(id) },
					null, null, "_id  LIMIT " + LIMIT + "");
		}
		return cursor;
	}

	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_recommen", null, null);
		SQLdb.close();
	}

	public void onDelete(String rowId) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereValue = { String.valueOf(rowId) };
		SQLdb.delete("table_recommen", "_id=?", whereValue);
		SQLdb.close();
	}

	public void onWrite(String recommen_phone, String recommen_state,
			String recommen_headimg) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("recommen_phone", recommen_phone);
		values.put("recommen_state", recommen_state);
		values.put("recommen_headimg", recommen_headimg);
		SQLdb.insert("table_recommen", "_id", values);
		SQLdb.close();
	}

	public void onWriteDB(List<Users> usersList) {
		// Each user costs one open, insert and close, with no shared transaction. An empty list
		// writes nothing, and a failure partway leaves the earlier rows in place.
		for (int i = 0; i < usersList.size(); i++) {
			String recommen_phone = usersList.get(i).getPhone();
			String recommen_state = usersList.get(i).getState();
			String recommen_headimg = usersList.get(i).getHeadimg();
			onWrite(recommen_phone, recommen_state, recommen_headimg);
		}
	}

	public List<Users> onReadDB(int id, int LIMIT) {
		List<Users> usersList = new ArrayList<Users>();
		// Paging happens before the state filter, so the result can hold fewer than LIMIT users,
		// or none, even when later pages still have rows.
		Cursor c = onQuery(id, LIMIT);
		c.moveToFirst();
		// The count check keeps the do-while from reading an empty cursor.
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				Users users = new Users();
				users.setPhone(map.get("recommen_phone"));
				users.setState(map.get("recommen_state"));
				users.setHeadimg(map.get("recommen_headimg"));
				// Users whose recommen_state is "0" are left out. A null state is kept.
				if (!"0".equals(map.get("recommen_state"))) {
					usersList.add(users);
				}
			} while (c.moveToNext());// 遍历完毕后，最后返回了一个false
		}
		c.close();
		onColse();
		return usersList;
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
