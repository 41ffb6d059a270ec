/*
 * Price snapshot at a coordinate: whole-number total, distance and time fees, plus distance, wait
 * and start time.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

public class SynPrice {
    public double lat;
    public double lon;
    public long   totalprice;
    public long   distanceprice;
    public long   timeprice;//时间费用
    public long timerStart;//保存开始时间，这是精确的开始时间
    public double distance;//里程,公里
    public double wait_minutes;
}
