/*
 * Keeps name and phone pairs in table_contacts with a collection flag, using the same shared
 * DBHelper and the same open-and-retry pattern as the address store. The cursor queries return
 * open cursors ordered by contacts_id descending, while the name, phone and flag lookup returns a
 * boolean and closes its own cursor. onWrite consults that lookup first: if the pair already
 * exists with flag "1" nothing is written, otherwise every row for the pair is deleted and a new
 * one inserted. onUpdate_sequence builds on that delete-then-write path to give a row a new id.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

public class ContactsDB implements DBcolumns {

    private DBHelper helper;



    public ContactsDB() {
        MyApplication myApplication = MyApplication.getInstance();
        helper = DBHelper.getInstance(
                myApplication.getApplicationContext(), null);
    }

    // // 读写--------------------------------------------------------
    public SQLiteDatabase onOpenRead() {
        SQLiteDatabase SQLdb;
        if (helper == null)
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(),
                    null);
        // If opening throws, the helper is requested again and the open retried once; a second
        // failure propagates.
        try {
            SQLdb = helper.getReadableDatabase();
        } catch (Exception e) {
            helper = DBHelper
                    .getInstance(MyApplication.getInstance().getApplicationContext(),
                            null);
            SQLdb = helper.getReadableDatabase();
        }
        return SQLdb;
    }

    public SQLiteDatabase onOpenWrite() {
        SQLiteDatabase SQLdb;
        if (helper == null)
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(),
                    null);
        try {
            // Same single retry as onOpenRead, and the handle also comes from getReadableDatabase;
            // all writers below use it.
            SQLdb = helper.getReadableDatabase();
        } catch (Exception e) {
            helper = DBHelper
                    .getInstance(MyApplication.getInstance().getApplicationContext(),
                            null);
            SQLdb = helper.getReadableDatabase();
        }
        return SQLdb;
    }

    // // 查找数据------------------------------------------------------
    // 查找全部
    public Cursor onQuery() {
        SQLiteDatabase SQLdb = onOpenRead();
        Cursor cursor = SQLdb.query("table_contacts", null, null,
                null, null, null, "contacts_id desc");
        return cursor;
    }

    // 查找类别
    public Cursor onQuery(String isCollection) {
        SQLiteDatabase SQLdb = onOpenRead();
        // String.valueOf on a null flag yields the text "null", which is then matched literally.
        Cursor cursor = SQLdb.query("table_contacts", null, "contacts_collection=?",
                new String[]{String.valueOf(isCollection)}, null, null, "contacts_id desc");
        return cursor;
    }

    // 查找关键字 名字+手机号
    public boolean onQuery(String name, String tel,String collection) {
        SQLiteDatabase SQLdb = onOpenRead();
        Cursor cursor = SQLdb.query("table_contacts", null,
                "contacts_name=? and contacts_tel=? and contacts_collection=?",
                new String[]{name, String.valueOf(tel), String.valueOf(collection)}, null, null,
                "contacts_id desc");
        // The count is taken and the cursor closed before returning, so callers get only a
        // boolean; the database handle itself is left open.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // 删除-----------------------------------------------------------------
    // 删除全部
    public void onDelete() {
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.delete("table_contacts", null, null);
        SQLdb.close();
    }

    // 删除类别
    public void onDeleteType(String isCollection) {
        SQLiteDatabase SQLdb = onOpenWrite();
        // Removes every row that carries the given flag, for example all collected contacts when
        // passed "1".
        SQLdb.delete("table_contacts", "contacts_collection=?",
                new String[]{String.valueOf(isCollection)});
        SQLdb.close();
    }

    // 根据id删除
    public void onDelete(String rowId) {
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.delete("table_contacts", "contacts_id=?", new String[]{String.valueOf(rowId)});
        SQLdb.close();
    }

    // 删除关键字 名字+手机号
    public void onDelete(String name, String tel) {
        SQLiteDatabase SQLdb = onOpenWrite();
        // Matches on name and phone only, so rows for the pair are removed whatever their flag is.
        SQLdb.delete("table_contacts", "contacts_name=? and contacts_tel=?",
                new String[]{name, String.valueOf(tel)});
        SQLdb.close();
    }


    // 更新-----------------------------------------------------------------
    // 把收藏更新到最后一个

    public void onUpdate_sequence(String rowId, String name, String tel,
                                  String collection) {
        // The old row is removed by id first; onWrite then skips the insert when another row still
        // holds the same pair with flag "1".
        onDelete(rowId);
        onWrite(name, tel, collection);
    }

    // 更新到数据库
    public void onUpdate(String rowId, String name, String tel,
                         String collection) {
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues cv = new ContentValues();
        cv.put("contacts_name", name);
        cv.put("contacts_tel", tel);
        cv.put("contacts_collection", collection);
        SQLdb.update("table_contacts", cv, "contacts_id=?", new String[]{String.valueOf(rowId)});
        SQLdb.close();
    }

    // 添加----------------------------------------------------------------

    public void onWrite(String name, String tel, String collection) {
        // Example: if ("Li", "138…") already exists with flag "1", a call with flag "0" leaves the
        // table unchanged; otherwise any rows for the pair are replaced by one new row carrying
        // the given flag.
        if (!onQuery(name,tel,"1"))
        {
            onDelete(name, tel);
            SQLiteDatabase SQLdb = onOpenWrite();
            ContentValues values = new ContentValues();
            values.put("contacts_name", name);
            values.put("contacts_tel", tel);
            values.put("contacts_collection", collection);
            SQLdb.insert("table_contacts", "contacts_id", values);
            SQLdb.close();
        }
    }

    public void onColse() {
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.close();
    }
}
