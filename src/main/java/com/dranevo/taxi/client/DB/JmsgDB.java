/*
 * Stores pushed messages in table_message through a shared DBHelper and reads them back as
 * cursors, newest first. Each public method opens a database through onOpenRead or onOpenWrite.
 * The write and delete methods close it themselves, while the query methods hand the open Cursor
 * to the caller, who must close it. onWrite inserts on an AsyncTask, so a query made right after
 * it may not yet see the new row.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

public class JmsgDB implements DBcolumns {
	/**
	 * Set in the constructor with the current user's id. The fallback paths in onOpenRead and
	 * onOpenWrite replace it with an instance got with a null id.
	 */
	private DBHelper helper;

	public JmsgDB() {
		MyApplication mApp = MyApplication.getInstance();
		helper = DBHelper.getInstance(mApp.getApplicationContext(),
				mApp.getUid());
	}

	/**
	 *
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
		// If opening fails, a fresh helper is fetched and the open is tried once more; a second
		// failure propagates to the caller.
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
	 *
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
			// Every update, delete and insert in this class gets its database from here.
			SQLdb = helper.getReadableDatabase();
		} catch (Exception e) {
			helper = DBHelper.getInstance(MyApplication.getInstance()
					.getApplicationContext(), null);
			SQLdb = helper.getReadableDatabase();
		}
		return SQLdb;
	}

	/**
	 *
	 * 查询所有数据
	 *
	 * @return 查询到的Cursor指针
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_message", null, null, null, null,
				null, "_id desc");
		return cursor;
	}

	/**
	 *
	 * 分页查询 在满足条件下，查询LIMIT条数据
	 *
	 * @param id
	 *            未加载前数据集的最后gid，使用gid来控制分页
	 * @param LIMIT
	 *            分页（加载）的条数
	 * @return 查询到的Cursor指针
	 */
	public Cursor onQuery(int id, int LIMIT) {
		// Only rows whose type is one of these fixed values are paged; rows of any other type are
		// never returned by this method.
		String tiaojiao = "type=1 or type=2 or type=20 or type=3 or type=24 or type=21 or type=5 or type=6 or type=7 or type=202 or type=30 or type=8 or type=82 or type=84 or type=86 or type=9999";
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor;
		// An id of -1 loads the first page, the LIMIT highest _id values. Otherwise id is the
		// smallest _id already shown, and the next LIMIT rows below it follow, still descending.
		// For example, id=50 and LIMIT=10 give _id 49 down to 40 when all exist and match. The
		// LIMIT clause rides on the orderBy string, which query places after ORDER BY.
		if (id == -1) {
			cursor = SQLdb.query("table_message", null, tiaojiao, null, null,
					null, "_id desc LIMIT 0," + LIMIT);
		} else {
			// The type list is wrapped in parentheses so that the _id bound applies to every
			// alternative, not just the first.
			cursor = SQLdb.query("table_message", null, "_id<" + id + " and ("
					+ tiaojiao + ")", null, null, null, "_id desc LIMIT "
					+ LIMIT + "");
		}
		return cursor;
	}

	/**
	 *
	 * 验证数据（验证该订单号是否已经存在）
	 *
	 * @param order_id
	 *            订单号
	 * @return 成功返回Cursor指针
	 */
	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_message", null, "order_id=?",
				new String[] { String.valueOf(order_id) }, null, null, "_id ");
		return cursor;
	}

	/**
	 *
	 * 删除所有数据
	 *
	 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_message", null, null);
		SQLdb.close();
	}

	/**
	 *
	 * 删除单条数据
	 *
	 * @param rowId
	 *            所删除数据所对应的_id
	 */
	public void onDelete(String rowId) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereValue = { String.valueOf(rowId) };
		SQLdb.delete("table_message", "_id=?", whereValue);
		SQLdb.close();
	}

	/**
	 * 更新单条数据
	 * 
	 * @param gid
	 *            id号
	 * @param order_id
	 *            订单id
	 * @param time
	 *            推送时间
	 * @param type
	 *            推送type
	 * @param json
	 *            推送内容
	 */
	public void onUpdate(int gid, String order_id, String time, int type,
			String json){
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		// The update also writes gid into _id, the same value the where clause matches, so the row
		// keeps its key; is_read is left unchanged.
		cv.put("_id", gid);
		cv.put("order_id", order_id);
		cv.put("time", time);
		cv.put("type", type);
		cv.put("json", json);
		SQLdb.update("table_message", cv, "_id="+gid, null);
		SQLdb.close();
	}

	/**
	 * 更新单条数据
	 * 
	 * @param gid
	 *            id号
	 * @param isread
	 *            是否已读
	 */
	public void onUpdate(int gid, String isread){
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("is_read", isread);
		SQLdb.update("table_message", cv, "_id="+gid, null);
		SQLdb.close();
	}

	/**
	 *
	 * 写入数据（异步）
	 *
	 * @param order_id
	 *            订单号
	 * @param time
	 *            推送时间
	 * @param type
	 *            推送type
	 * @param json
	 *            推送内容
	 */
	public void onWrite(final String order_id, final String time,
            final int type, final String json){
		// The insert runs off the calling thread, and this method returns before it finishes, so
		// callers get no result or error from it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SQLiteDatabase SQLdb = onOpenWrite();
				ContentValues values = new ContentValues();
				values.put("order_id", order_id);
				values.put("time", time);
				values.put("type", type);
				values.put("json", json);
				// New messages start with is_read "0"; onUpdate(gid, isread) changes this flag
				// later.
				values.put("is_read", "0");
				// "_id" is passed as the null-column hack, which is used only if values were
				// empty.
				SQLdb.insert("table_message", "_id", values);
				SQLdb.close();
				return null;
			}
		}.execute();
	}

	/**
	 *
	 * 关闭数据库
	 *
	 */
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
