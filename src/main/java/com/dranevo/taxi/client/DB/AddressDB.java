/*
 * Stores and reads saved addresses in the table_address SQLite table through a shared DBHelper
 * taken from the application context. Each operation opens a handle through onOpenRead or
 * onOpenWrite and runs one query, insert, update or delete; the writers close the handle
 * afterwards, and the cursor-returning queries leave the cursor open for the caller to close.
 * onWrite keeps a single row per name and address pair by deleting before inserting, and carries
 * the collected flag over from rows with the same coordinates. The list readers turn each row into
 * a column-name-to-string map, and isCollectCountFull counts collected rows against count_collect.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址信息数据库
 */

public class AddressDB implements DBcolumns {

    /**
     * Shared helper, requested with a null second argument; re-requested lazily by the open
     * methods if it is null.
     */
    private DBHelper helper;
    // 常用地址的收藏上限
    public int count_collect = 5;

    public AddressDB() {
        MyApplication myApplication = MyApplication.getInstance();
        helper = DBHelper.getInstance(myApplication.getApplicationContext(), null);
    }

    // // 读写--------------------------------------------------------
    public SQLiteDatabase onOpenRead() {
        SQLiteDatabase SQLdb;
        // If opening throws, the helper is requested again and the open retried once; a second
        // failure propagates to the caller.
        if (helper == null)
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(), null);
        try {
            SQLdb = helper.getReadableDatabase();
        } catch (Exception e) {
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(), null);
            SQLdb = helper.getReadableDatabase();
        }
        return SQLdb;
    }

    public SQLiteDatabase onOpenWrite() {
        // Same lazy fetch and single retry as onOpenRead, and it also obtains its handle from
        // getReadableDatabase; every writer in this class uses this handle.
        SQLiteDatabase SQLdb;
        if (helper == null)
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(), null);
        try {
            SQLdb = helper.getReadableDatabase();
        } catch (Exception e) {
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(), null);
            SQLdb = helper.getReadableDatabase();
        }
        return SQLdb;
    }

    // // 查找数据------------------------------------------------------
    // 查找全部
    public Cursor onQuery() {
        SQLiteDatabase SQLdb = onOpenRead();
        // Newest rows first by address_id; the returned cursor is still open and must be closed by
        // the caller.
        Cursor cursor = SQLdb.query("table_address", null, null, null, null, null, "address_id desc");
        return cursor;
    }

    // 查找类别
    public Cursor onQuery(String isCollection) {
        SQLiteDatabase SQLdb = onOpenRead();
        String[] args = {isCollection};
        // The flag is matched as text, so callers pass "1" to get collected rows, as
        // isCollectCountFull and onWrite do.
        Cursor cursor = SQLdb.query("table_address", null, "address_collection=?", args, null, null, "address_id desc");
        return cursor;
    }

    // // 根据关键字查询---------------------------------------------------
    // 查找最后一个
    public Cursor onQueryLast() {
        SQLiteDatabase SQLdb = onOpenRead();
        // Only the single row with the largest address_id is returned, or none when the table is
        // empty.
        String sql = "select * from table_address order by address_id desc limit 1";
        String[] args = new String[]{};
        Cursor cursor = SQLdb.rawQuery(sql, args);
        return cursor;
    }

    // 删除-----------------------------------------------------------------
    // 删除全部
    public void onDelete() {
        SQLiteDatabase SQLdb = onOpenWrite();
        // A null where clause removes every row in the table.
        SQLdb.delete("table_address", null, null);
        SQLdb.close();
    }

    // 根据id删除
    public void onDelete(String rowId) {
        SQLiteDatabase SQLdb = onOpenWrite();
        String[] whereArgs = {String.valueOf(rowId)};
        SQLdb.delete("table_address", "address_id=?", whereArgs);
        SQLdb.close();
    }

    // 根据经纬度删除
    public void onDelete(double longitude, double latitude) {
        SQLiteDatabase SQLdb = onOpenWrite();
        // Coordinates are turned into text with String.valueOf, the same way onWrite stores them,
        // so the match is textual: 116.4 is stored and compared as "116.4".
        String[] whereArgs = {String.valueOf(longitude), String.valueOf(latitude)};
        SQLdb.delete("table_address", "address_longitude=? and address_latitude =?", whereArgs);
        SQLdb.close();
    }

    // 根据名称+地址删除
    public void onDelete(String name, String address) {
        SQLiteDatabase SQLdb = onOpenWrite();
        String[] whereArgs = {name, address};
        SQLdb.delete("table_address", "address_name=? and address_address =?", whereArgs);
        SQLdb.close();
    }

    // 更新----------------------------------------------------------------
    public void onUpdate(String rowId, String name, String city, String address, String lnt, String lat, String collection) {
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues cv = new ContentValues();
        cv.put("address_name", name);
        cv.put("address_city", city);
        cv.put("address_address", address);
        cv.put("address_longitude", lnt);
        cv.put("address_latitude", lat);
        cv.put("address_collection", collection);
        SQLdb.update("table_address", cv, "address_id=?", new String[]{String.valueOf(rowId)});
        SQLdb.close();
    }

    // 更新是否收藏
    public void onUpdate(String rowId, String collection) {
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues cv = new ContentValues();
        cv.put("address_collection", collection);
        SQLdb.update("table_address", cv, "address_id=?", new String[]{String.valueOf(rowId)});
        SQLdb.close();
    }

    // 添加地址，已收藏的经纬度保持收藏状态----------------------------------------------------------------
    public void onWrite(String name, String city, String address, double longitude, double latitude, String collection) {
        // The flag is the collection argument, or "1" if some already-collected row has the same
        // coordinate strings, so re-adding a collected place keeps it collected.
        if (readAllDB("1", longitude, latitude)) {
            collection = "1";
        }
        // This runs after the collected check above, so a row that is about to be replaced can
        // still pass its collected flag to the new row; the delete leaves the pair stored only
        // once, under a fresh id.
        onDelete(name, address);
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues values = new ContentValues();
        values.put("address_name", name);
        values.put("address_city", city);
        values.put("address_address", address);
        values.put("address_longitude", String.valueOf(longitude));
        values.put("address_latitude", String.valueOf(latitude));
        values.put("address_collection", collection);
        // "address_id" is only the null-column hack for an empty insert; the values here are never
        // empty.
        SQLdb.insert("table_address", "address_id", values);
        SQLdb.close();
    }

    // 读出所有地址---------------------------------------------------------------------
    public List<Map<String, String>> readAllDB(Context context, String type, String cityname) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String address_name,city;

        // 用map存储查询到的数据
        Cursor c = onQuery(type);
        // The cursor is positioned first and the do-while runs only when the count is positive, so
        // an empty table yields an empty list.
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                // 没有城市时，从名称中取出城市
                if (map.get("address_city") == null || map.get("address_city").equals(""))
                {
                    // With no stored city, the text before the first space, then tab, then hyphen
                    // becomes the city: name "Beijing Station" gives "Beijing"; a name with none
                    // of these gives "", which only passes the filter below when cityname is "".
                    address_name = map.get("address_name");
                    if (address_name.contains(" ")) {
                        city = address_name.substring(0, address_name.indexOf(" "));
                    } else if (address_name.contains("\t")) {
                        city = address_name.substring(0, address_name.indexOf("\t"));
                    }
                    else if (address_name.contains("-")) {
                        city = address_name.substring(0, address_name.indexOf("-"));
                    }
                    else {
                        city = "";
                    }
                }
                else
                {
                    city = map.get("address_city");
                }
                // A prefix match, so cityname "Bei" keeps rows whose city is "Beijing".
                if (city.startsWith(cityname)) {
                    list.add(map);
                }
            } while (c.moveToNext());
        }
        c.close();
        // The cursor is closed first, then onColse closes the database handle that onQuery left
        // open.
        onColse();
        //名称相同时，若存在地址不为空的记录，则去掉地址为空的记录。
        List<Map<String,String>> list_new = new ArrayList<Map<String, String>>();
        // list_new is pruned while list_remove keeps every row, so each comparison still sees
        // records that were already dropped from list_new.
        List<Map<String,String>> list_remove = new ArrayList<Map<String, String>>();
        list_new.addAll(list);
        list_remove.addAll(list);
        // Walking from the end lets remove(i) run without shifting entries that are still to be
        // visited.
        for (int i=list_new.size()-1;i>=0;i--)
        {
            String name = list_new.get(i).get("address_name");
            if (list_new.get(i).get("address_address").equals(""))
            {
                for (int j=list_remove.size()-1;j>=0;j--)
                {
                    String name_now = list_remove.get(j).get("address_name");
                    String address_now = list_remove.get(j).get("address_address");
                    // Example: rows ("Home", "") and ("Home", "No. 5 Road") drop the first and
                    // keep the second; two rows named "Home" that both have empty addresses are
                    // both kept.
                    if (name.equals(name_now) && !address_now.equals(""))
                    {
                        list_new.remove(i);
                        break;
                    }
                }
            }
        }
        return list_new;
    }

    /**
     * Same row-to-map conversion as the city-filtered reader, with no city filter and no removal
     * of empty-address duplicates.
     */
    public List<Map<String, String>> readAllDB(Context context, String type) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // 用map存储查询到的数据
        Cursor c = onQuery(type);
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                list.add(map);
            } while (c.moveToNext());
        }
        c.close();
        onColse();
        return list;
    }

    public boolean readAllDB(String isCollection, double longitude, double latitude) {
        SQLiteDatabase SQLdb = onOpenRead();
        String[] args = {isCollection, String.valueOf(longitude), String.valueOf(latitude)};
        // Exact textual match on flag and both coordinates, built the same way onWrite stores
        // them; only whether any row matches is returned.
        Cursor c = SQLdb.query("table_address", null, "address_collection=? and address_longitude=? and address_latitude =?", args,
                null, null, "address_id desc");
        boolean a_isExist = false;
        c.moveToFirst();
        if (c.getCount() > 0) {
            a_isExist = true;
        }
        c.close();
        onColse();
        return a_isExist;
    }

    // 读取最后的地址
    public Map<String, String> readADB() {
        Map<String, String> map = new HashMap<String, String>();
        Cursor c = onQueryLast();
        // moveToNext from the initial position lands on the first row; an empty table leaves the
        // map empty.
        c.moveToNext();
        if (c.getCount() > 0) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                map.put(c.getColumnName(i), c.getString(i));
            }
        }
        // Only the cursor is closed here; the handle opened by onQueryLast stays open.
        c.close();
        return map;
    }

    public void onColse() {
        // Opens a handle through onOpenWrite only to close it; the readers call this after closing
        // their cursors.
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.close();
    }

    // 超了收藏上限，就总提示不能收藏
    public boolean isCollectCountFull(Context context) {
        List<Map<String, String>> list = readAllDB(context, "1");
        // With count_collect at 5, five collected rows already return true, and so would six or
        // more.
        if (list.size() >= count_collect)
            return true;
        else
            return false;
    }
}
