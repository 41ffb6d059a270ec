/*
 * Withdrawal request model built through BaseRequest's no-argument constructor, with platform and
 * version preset and sign left to fill.
 */
package com.dranevo.api.sdk.model.driver_account;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class GetCashBuild extends BaseRequest {
    public String  driverID;
    public String  orderAmt;  //提现金额单位 是分的是数字 例如1万分钱，请发送10000
    public String  platform="888888888888888";
    public String  version="v1.0";
    public String  sign;
}
