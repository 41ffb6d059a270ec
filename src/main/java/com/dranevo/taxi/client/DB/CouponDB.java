/*
 * Caches coupons from the passenger API in table_coupon. onWriteDB flattens a list of Coupons into
 * one row per coupon on a background AsyncTask, and onReadDB pages rows back by _id and rebuilds
 * Coupons with their Metadata. The helper is requested with the application's uid in the
 * constructor but with null in the fallback paths of onOpenRead and onOpenWrite. onWrite and
 * onReadDB both lock CouponDB.class, so a single insert never runs during a page read. Usable
 * lines are stored as the text of the list's toString and parsed back as a JSON array.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券本地数据管理
 */

public class CouponDB implements DBcolumns {

    private DBHelper helper;

    public CouponDB() {
        MyApplication myApplication = MyApplication.getInstance();
        // Unlike the address and contacts stores, the helper here is requested with
        // myApplication.getUid() as its second argument.
        helper = DBHelper.getInstance(
                myApplication.getApplicationContext(), myApplication.getUid());
    }

    // // 读写--------------------------------------------------------
    public SQLiteDatabase onOpenRead() {
        SQLiteDatabase SQLdb;
        if (helper == null)
            helper = DBHelper.getInstance(MyApplication.getInstance().getApplicationContext(),
                    null);
        try {
            // If opening throws, the helper is requested again with null and the open retried
            // once; a second failure propagates.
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
            // Same fallback and retry as onOpenRead; the writers below use this handle, which also
            // comes from getReadableDatabase.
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
        // Rows come back in ascending _id order, which is insertion order for the paging below.
        Cursor cursor = SQLdb.query("table_coupon", null, null,
                null, null, null, "_id ");
        return cursor;
    }

    // skip为-1时从头读取，否则读取_id大于skip的记录（skip传上一页最后一条的_id）
    public Cursor onQuery(int skip,int limit) {
        SQLiteDatabase SQLdb = onOpenRead();
        Cursor cursor;
        // The limit is appended to the order clause: limit 10 gives "_id  LIMIT 0,10", the first
        // ten rows; skip 25 then gives the first ten rows with _id above 25.
        if(skip==-1){
            cursor = SQLdb.query("table_coupon", null, null,
                    null, null, null, "_id  LIMIT 0,"+limit);
        }else{
            cursor = SQLdb.query("table_coupon", null, "_id>?",
                    new String[] { String.valueOf(skip) }, null, null, "_id  LIMIT "+limit);
        }
        return cursor;
    }

    // 删除-----------------------------------------------------------------
    // 删除全部
    public void onDelete() {
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.delete("table_coupon", null, null);
        SQLdb.close();
    }

    // 根据id删除
    public void onDelete(String rowId) {
        SQLiteDatabase SQLdb = onOpenWrite();
        String[] whereArgs = {String
                .valueOf(rowId)};
        // Deletes by the table's own _id, not by coupon_id.
        SQLdb.delete("table_coupon", "_id=?", whereArgs);
        SQLdb.close();
    }

    // 更新----------------------------------------------------------------
    public void onUpdate(String _id,String coupon_id,String sum,String expire_time,String usabletime,String usabletype,String usableorder,String usableline) {
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues cv = new ContentValues();
        cv.put("coupon_id", coupon_id);
        cv.put("coupon_sum", sum);
        cv.put("coupon_expire_time", expire_time);
        cv.put("coupon_expire_time", expire_time);
        cv.put("coupon_usabletime",usabletime);
        cv.put("coupon_usabletype",usabletype);
        cv.put("coupon_usableorder", usableorder);
        cv.put("coupon_usableline", usableline);
        // Overwrites every coupon column of the row whose _id matches; an unknown _id changes
        // nothing.
        SQLdb.update("table_coupon", cv, "_id=?", new String[]{String.valueOf(_id)});
        SQLdb.close();
    }


    // 添加----------------------------------------------------------------
    public void onWrite(int coupon_id,String sum,String expire_time,String usabletime,String usabletype,String usableorder,String usableline) {
        // Takes the class-wide lock that onReadDB also holds, so an insert waits for a page read
        // in progress and the reverse.
        synchronized (CouponDB.class) {
        SQLiteDatabase SQLdb = onOpenWrite();
        ContentValues values = new ContentValues();
        values.put("coupon_id", coupon_id);
        values.put("coupon_sum", sum);
        values.put("coupon_expire_time", expire_time);
        values.put("coupon_usabletime",usabletime);
        values.put("coupon_usabletype",usabletype);
        values.put("coupon_usableorder", usableorder);
        values.put("coupon_usableline", usableline);
        // Each call inserts a new row; nothing here checks for an existing coupon_id, so writing
        // the same list twice stores each coupon twice.
        SQLdb.insert("table_coupon", "_id", values);
        SQLdb.close();
        }
    }

    public void onWriteDB( final List<Coupons> list){
        // onWriteDB returns before any row is written, and the lock is taken once per coupon, so a
        // read that starts meanwhile may see only part of the list.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (int i=0;i<list.size();i++){
                    int coupon_id=list.get(i).getId();
                    // The sum is stored as text and parsed back with Integer.parseInt in onReadDB.
                    String sum=""+list.get(i).getSum();
                    String expire_time=list.get(i).getExpire_time();
                    String usabletime="";
                    String usabletype="";
                    String usableorder="";
                    String usableline="";
                    // If the metadata or any getter fails, the fields read before the failure keep
                    // their values and the rest stay "".
                    try{
                        usabletime=list.get(i).getMetadata().getUsabletime();
                        usabletype=list.get(i).getMetadata().getUsabletype();
                        usableorder=list.get(i).getMetadata().getUsableorder();
                        // The usable-line list is stored as the text its toString produces, which
                        // onReadDB parses back as a JSON array.
                        usableline=list.get(i).getMetadata().getUsableline().toString();
                    }catch (Exception e){
                    }
                    onWrite(coupon_id,sum,expire_time,usabletime,usabletype,usableorder,usableline);
                }
                return null;
            }
        }.execute();
    }

    public List<Coupons> onReadDB(int skip,int limit){
        List<Coupons> list = new ArrayList<Coupons>();
        // 用map存储查询到的数据
        synchronized (CouponDB.class) {
        Cursor c = onQuery(skip,limit);
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                Coupons coupons=new Coupons();
                // A coupon_id or coupon_sum column that is not a whole number makes parseInt
                // throw, which ends the read with an exception.
                coupons.setId(Integer.parseInt(map.get("coupon_id")));
                coupons.setSum(Integer.parseInt(map.get("coupon_sum")));
                coupons.setExpire_time(map.get("coupon_expire_time"));
                Metadata mMetadata=new Metadata();
                mMetadata.setUsabletime(map.get("coupon_usabletime"));
                mMetadata.setUsabletype(map.get("coupon_usabletype"));
                mMetadata.setUsableorder(map.get("coupon_usableorder"));
                try{
                    // A value that does not parse as a JSON array, including "", is caught below
                    // and leaves the usable lines unset on the metadata.
                    JSONArray ja_line=new JSONArray(map.get("coupon_usableline"));
                    List<String> list_line=new ArrayList<String>();
                    for (int j=0;j<ja_line.length();j++){
                        list_line.add(ja_line.get(j).toString());
                    }
                    mMetadata.setUsableline(list_line);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                coupons.setMetadata(mMetadata);
                list.add(coupons);
            } while (c.moveToNext());
        }
        c.close();
        // The handle is closed while still holding the lock, after the cursor has been closed.
        onColse();
        }
        return list;
    }

    public void onColse() {
        SQLiteDatabase SQLdb = onOpenWrite();
        SQLdb.close();
    }
}
