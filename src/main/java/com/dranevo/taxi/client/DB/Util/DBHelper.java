/*
 * Opens the app's SQLite database and defines its schema. A helper is built under one of two
 * file-name patterns; onCreate runs the ten CREATE TABLE strings when the file is new, and
 * onUpgrade rebuilds the line table. Table and column names come from the DBcolumns interface, so
 * the DDL strings here and those constants must stay in step for queries elsewhere to find their
 * columns.
 */
package com.dranevo.taxi.client.DB.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 
 * ClassName:DBHelper
 * Description:所有的数据库表
 * 每new一个接口，就在第一次运行new里面的函数 ，这个函数创建数据库的table（ onCreate()）
 */
public class DBHelper extends SQLiteOpenHelper implements DBcolumns {
        /**
    	 * 版本
    	 */
        private static final int DB_VERSION = 26;

        /**
         * Uses the shared file name "bbxpc" at version 26.
         */
        public DBHelper(Context context) {
                super(context, DB_NAME, null, DB_VERSION);
        }
        
         /**
     	 * 构造数据库
     	 * @param context
     	 * @param DB_VERSION 版本
     	 * @param args 文件名称
     	 */
        public DBHelper(Context context, int DB_VERSION,String args) {
    		// The caller picks the version, and the file name puts the argument first, so args
    		// "42" gives "42_bbxpc".
    		super(context, args+"_"+DB_NAME, null, DB_VERSION);
    	}

       /**
   	 * 构造数据库文件名称
   	 */
        private static final String DB_NAME = "bbxpc";
        /**
         * Puts the argument last, so args "42" gives "bbxpc_42", which is a different file from
         * the one the other two-argument constructor opens.
         */
        public DBHelper(Context context,String args) {
    		super(context, DB_NAME+"_"+args, null, DB_VERSION);
    	}
        public static DBHelper mInstance = null;
        
        /**
         * 单例类
         * @param context
         * @param id
         * @return
         */
        public static synchronized DBHelper getInstance(Context context,String id) {
    		mInstance=null;
    		if (mInstance == null){
    			// A non-empty id selects a per-id file named id + "_bbxpc" at version 26. A null
    			// or empty id falls back to the shared "bbxpc" file.
    			if(id!=null&&!id.equals("")){
    				mInstance = new DBHelper(context,DB_VERSION,id);
    			}else {
    				mInstance = new DBHelper(context);
    			}
    		}
    		return mInstance;
        }
        
        /** 数据库表名称  地址记录 */
        String sql_address = "CREATE TABLE " + TABLE_ADDRESS + " (address_id INTEGER primary key autoincrement,  address_name text,address_address text,address_longitude text,address_latitude text,address_city text,address_collection text)";
        /** 数据库表名称 联系人*/
        String sql_contacts = "CREATE TABLE " + TABLE_CONTACTS + " (contacts_id INTEGER primary key autoincrement,  contacts_name text, contacts_collection text,contacts_tel text)";
        /** 数据库表名称 离线消息*/
        String sql_offline = "CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER primary key autoincrement,  order_id text,time text, type INTEGER,is_read text,json text)";
        /** 数据库表名称 优惠券*/
        String sql_coupon = "CREATE TABLE " + TABLE_COUPON + " (_id INTEGER primary key autoincrement,  coupon_id text,coupon_sum text, coupon_expire_time text,coupon_usabletime text,coupon_usabletype text,coupon_usableorder text,coupon_usableline text)";
        /** 数据库表名称 推荐好友*/
        String sql_recomen = "CREATE TABLE " + TABLE_RECOMMEN + " (_id INTEGER primary key autoincrement,  recommen_phone text,recommen_name text,recommen_state text,recommen_headimg text)";
        /** 数据库表名称 订单取消原因 */
        String sql_order_cencel = "CREATE TABLE "+TABLE_ORDER_CANCEL+" (_id INTEGER primary key autoincrement,  order_id text, cancel_reason text)";
        /** 数据库表名称  线路  */
        String sql_line = "CREATE TABLE "+TABLE_LINE+" (_id INTEGER primary key autoincrement,  _name text, cn_name text, incity text, json text)";
        /** 数据库表名称  简要线路  */
        String sql_linesn = "CREATE TABLE "+TABLE_LINESN+" (_id INTEGER primary key autoincrement,  _name text, cn_name text, json text)";
        /** 数据库表名称  未完成订单 */
        String sql_ordering = "CREATE TABLE "+TABLE_ORDERING+" (_id INTEGER primary key autoincrement,  order_id text, order_status INTEGER, order_json text)";
        /** 数据库表名称 	已完成订单*/
        String sql_order = "CREATE TABLE "+TABLE_ORDER+" (_id INTEGER primary key autoincrement,  order_id text, order_status INTEGER, order_json text)";
        
        /**
         * Runs only when the database file does not exist yet, so a fresh install gets every table
         * in one pass. Existing installs depend on onUpgrade for any schema change.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
                db.execSQL(sql_address);
                db.execSQL(sql_contacts);
                db.execSQL(sql_offline);
                db.execSQL(sql_coupon);
                db.execSQL(sql_recomen);
                // Completed and unfinished orders get identical columns, so the MYORDER_*
                // constants in DBcolumns serve both tables.
                db.execSQL(sql_order);
                db.execSQL(sql_ordering);
                db.execSQL(sql_order_cencel);
                db.execSQL(sql_line);
                db.execSQL(sql_linesn);
        }

        /**
    	 * 更新数据库SQL
    	 */
        private static final String DROP_TABLE = "drop table if exists %s";
        
        /**
         * Called when the stored version is lower than the requested one. When version 26 comes
         * from the shared constant, every older file satisfies oldVersion <= 26. In that case
         * table_line is dropped and recreated empty, while the other nine tables keep their rows
         * and their old layout.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.e("", oldVersion+",,,"+newVersion);
        	if(oldVersion<=26){
        		// Formats to "drop table if exists table_line". The "if exists" clause keeps the
        		// drop from failing when the table is absent.
        		String DROP_TABLE_LINE = String.format(DROP_TABLE, TABLE_LINE);
                db.execSQL(DROP_TABLE_LINE);
        		Log.e("", "升级数据库");
                // Recreating the table from the current sql_line gives it the same layout a fresh
                // install gets.
                db.execSQL(sql_line);
        	}
        }

}
