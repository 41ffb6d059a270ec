/*
 * Plain data holder for a new-order notification: start and end addresses, distance, order and
 * line ids, contact details, booking timing and surcharge.
 */
package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Address;

public class NotifyNewOrder {
    public Address start;
    public Address end;
    public double distance;
    public String order_id;
    public int time;
    public String name;
    public String phone;
    public int order_type;
    public int count;
    public String uid;
    public String line_id;   //线路id
    public int    appoint_type;//用车时机 1:即可，2：预约
    public int    schedule_fee;       //附加费用，单位为分值,不传或传0表示无加价
}
