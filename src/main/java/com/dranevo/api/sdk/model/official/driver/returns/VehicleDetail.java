/*
 * Holds a vehicle's purpose code and an audit rejection reason as text.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

public class VehicleDetail {
    public String purpose; //根据1私人2公务区分
    //审核不通过的原因（可以在运管后台给司机推送）
    public String reject_reason;
}
