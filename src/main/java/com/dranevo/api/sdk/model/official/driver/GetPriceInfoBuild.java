package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * Fare query. is_estimated 1 prices before the driver confirms; 2 prices after the order
 * completes.
 */
public class GetPriceInfoBuild extends BaseRequest {
    /**
     *  1:线路id 2:grid id 3:owner_id
     */
    public int      owner_type;
    //车型，1:准新车 2:新车 3:七座 ..
    public int  car_level;
    //1:司机确认前计算费用  2:完成订单后计算的费用
    public int  is_estimated;
    //1:即可 2:预约
    public int  bussiness_type;
    public int  car_seats;
    //0:所有时刻 1:白天 2:晚上
    public int  type;
    public long start_time; //开始时间时间戳 12345...
    public String tc_id;
    public String order_id;
    public long  miles;     //运营里程
    public double wait_minutes;
    public int    round_trip; //1:单程 2:往返

    /**
     * 0 is the driver app; 1 to 4 split Apple and Android by passenger or express app.
     */
    public int client_type;      // 客户端类型，0:司机端，1:Apple乘客端，2:Apple快车端，3:Android乘客端，4:Android快车端
    public String client_version; // 客户端版本号
    public int    origin;
    public GetPriceInfoBuild(Context context) {
        super(context);
    }
}
