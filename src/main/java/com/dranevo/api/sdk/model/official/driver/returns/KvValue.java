/*
 * Data holder pairing a GPS location with accumulated wait minutes, distance, and start and
 * arrival times as text.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

public class KvValue {
    public GpsInfo location;
    public double wait_minutes; //等时长，这里用分钟来计算的，单位是分钟，只精确到0.1分钟，不足0.1分钟也算0.1分钟
    public double  miles=0;           //以米为单位
    public String  start_time;
    public String  arrive_time;
    public KvValue() {

    }
}
