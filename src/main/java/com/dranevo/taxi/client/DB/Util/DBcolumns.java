/*
 * Holds the table and column names shared by the database code. As interface fields they are
 * implicitly public static final. DBHelper implements the interface so its DDL can use them
 * unqualified, which means each name here must match the column spelled in DBHelper's CREATE TABLE
 * strings.
 */
package com.dranevo.taxi.client.DB.Util;

/**
 * 
 * ClassName:DBcolumns
 * Description:所有的数据库表的字段
 */
public interface DBcolumns {
 
		/** 数据库表名称 联系人*/
        String TABLE_CONTACTS = "table_contacts";
        String CONTACTS_ID = "contacts_id";
        String CONTACTS_NAME = "contacts_name";
        String CONTACTS_COLLECTION = "contacts_collection";
        String CONTACTS_TEL = "contacts_tel";
       
        /** 数据库表名称 地址记录*/
        String TABLE_ADDRESS = "table_address";
        String ADDRESS_ID = "address_id";
        String ADDRESS_NAME = "address_name";
        String ADDRESS_ADDRESS = "address_address";
        String ADDRESS_LONGITUDE = "address_longitude";
        String ADDRESS_LATITUDE = "address_latitude";
        String ADDRESS_CITY = "address_city";
        String ADDRESS_COLLECTION = "address_collection";
        
        /** 数据库表名称 离线消息*/
        String TABLE_MESSAGE = "table_message";
        /**
         * Several tables use the same "_id" key column, so MESSAGE_ID, COUPON_id, RECOMMEN_id,
         * CENCEL_ID, LINE_ID, LINESN_ID and ORDER_ID all resolve to the same string.
         */
        String MESSAGE_ID = "_id";
        String MESSAGE_ORDER_ID = "order_id";
        String MESSAGE_TIME = "time";
        String MESSAGE_TYPE = "type";
        String MESSAGE_READ = "is_read";
        String MESSAGE_JSON = "json";
        
        /** 数据库表名称 优惠券*/
        String TABLE_COUPON = "table_coupon";
        /**
         * Differs from COUPON_ID only in case: this one is the row key "_id", and the next is the
         * coupon's own "coupon_id" column.
         */
        String COUPON_id = "_id";
        String COUPON_ID = "coupon_id";
        String COUPON_SUM = "coupon_sum";
        String COUPON_EXPIRE_TIME = "coupon_expire_time";
        String COUPON_USABLETIME = "coupon_usabletime";
        String COUPON_USABLETYPE = "coupon_usabletype";
        String COUPON_USABLEORDER = "coupon_usableorder";
        String COUPON_USABLELINE = "coupon_usableline";
        
        
        /** 数据库表名称 推荐好友*/
        String TABLE_RECOMMEN = "table_recommen";
        String RECOMMEN_id = "_id";
        String RECOMMEN_NANE = "recommen_name";
        String RECOMMEN_PHONE = "recommen_phone";
        String RECOMMEN_STATE= "recommen_state";
        String RECOMMEN_HEADIMG= "recommen_headimg";
        
        
        /** 数据库表名称 订单取消原因 */
        String TABLE_ORDER_CANCEL = "table_cancel";
        String CENCEL_ID = "_id";
        String CENCEL_ORDER_ID = "order_id";
        String CANCEL_REASON = "cancel_reason";

        /** 数据库表名称  线路  */
        String TABLE_LINE = "table_line";
        String LINE_ID = "_id";
        /**
         * The line and brief-line tables share the "_name", "cn_name" and "json" column names, so
         * either set of constants reads either table.
         */
        String LINE_NAME = "_name";
        String LINE_CN_NAME = "cn_name";
        String LINE_JSON = "json";
        String LINE_INCITY = "incity";
        
        /** 数据库表名称  简要线路  */
        String TABLE_LINESN = "table_linesn";
        String LINESN_ID = "_id";
        String LINESN_NAME = "_name";
        String LINESN_CN_NAME = "cn_name";
        String LINESN_JSON = "json";
        
        /** 数据库表名称  未完成订单 */
        String TABLE_ORDERING = "table_ordering";
        /**
         * ORDER_ID is the row key "_id", while the order's own id lives in the "order_id" column
         * named by MYORDER_ID. TABLE_ORDER has no constants of its own because DBHelper gives it
         * the same columns as table_ordering, so these names apply to both.
         */
        String ORDER_ID = "_id";
        String MYORDER_ID = "order_id";
        String MYORDER_STATUS = "order_status";
        String MYORDER_JSON = "order_json";
        
        /** 数据库表名称 	已完成订单*/
        String TABLE_ORDER = "table_order";
}
