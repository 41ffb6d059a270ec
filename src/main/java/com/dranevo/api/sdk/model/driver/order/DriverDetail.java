package com.dranevo.api.sdk.model.driver.order;

/**
 * 司机信息对象
 *
 */
public class DriverDetail {
    public double star;
    public String phone;
    public String driver_name;
    public String line_id; // 司机的线路id
    public String car_number;
    public int status;
    public String uphone;// 司机的上级电话
    public String authority;
    public int city_distance;//距离所在城市的距离
    public int intercity_distance;//距离线路终点的距离
    public int city_channel_status;// 城际司机分类 0 正常城际司机 1  大城市独立分单
    public int citys_channel_status;// 城际司机分类 0 正常城际司机 1  小城市独立分单
	public String router_option;// 开通的服务类型 ,0 单独人 1 独立货

    /**
     * Non-static inner class, so an instance needs an enclosing DriverDetail. Both limits are kept
     * as strings, not numbers.
     */
    public class RouterOption{
     public String max_user;
     public String max_package;
    }


}
